/*
 * Declares the injection entry point that fills a SelectedAccessTypeFragment's dependencies.
 */
package accesstype.injection;

import com.quanebex.userapp.modules.accesstype.SelectedAccessTypeFragment;

public interface AccessTypeInjector {
    void inject(SelectedAccessTypeFragment selectedAccessTypeFragment);
}
