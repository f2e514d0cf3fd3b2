/*
 * Lets the generated component inject dependencies into an application logs fragment.
 */
package developer.hilt;

import com.quanebex.userapp.modules.developer.presentation.ApplicationLogsFragment;

public interface ApplicationLogsFragmentInjector {
  void inject(ApplicationLogsFragment applicationLogsFragment);
}
