package app.workout3;

import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingFragment;

/**
 * Injects dependencies into the rating fragment.
 */
public interface FragmentInjector {
    /**
     * Called once per fragment instance from HiltBaseFragment.injectFragment.
     */
    void injectFragment(MeldeTraCompleteRatingFragment fragment);
}
