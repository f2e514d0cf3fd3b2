package app.brireno;

import com.quanebex.userapp.modules.brireno.BrireNoFragment;

public interface BrireNoInjector {
    /**
     * Called at most once per fragment instance, from BrireNoFragmentBase.injectFragment.
     */
    void inject(BrireNoFragment fragment);
}
