/*
 * Lets the generated component inject dependencies into a developer settings fragment.
 */
package developer.hilt;

import com.quanebex.userapp.modules.developer.presentation.DeveloperSettingsFragment;

public interface DeveloperSettingsFragmentInjector {
  void inject(DeveloperSettingsFragment developerSettingsFragment);
}
