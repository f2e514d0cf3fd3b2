/*
 * Declares the single injection entry point that HiltFragment calls on its generated component.
 */
package injection;

import com.quanebex.userapp.modules.coaching.notoffered.ServiceNotOfferedFragment;

public interface FragmentInjector {
    void inject(ServiceNotOfferedFragment fragment);
}
