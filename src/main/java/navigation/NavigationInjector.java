/*
 * Declares the single member-injection method that the fragment component exposes for
 * CoachingFragment.
 */
package navigation;

import com.quanebex.userapp.modules.coaching.CoachingFragment;

/**
 * Implemented by the fragment component; the Hilt base of CoachingFragment casts to it to inject the fragment.
 */
public interface NavigationInjector {
    void injectCoachingFragmentInjectable(CoachingFragment fragment);
}
