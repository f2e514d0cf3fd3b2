/*
 * Declares the one method through which a GeneralCoachingFragment receives its injected
 * dependencies.
 */
package coaching;

import com.quanebex.userapp.modules.coaching.general.GeneralCoachingFragment;

/**
 * Implemented by the fragment component; the Hilt base of GeneralCoachingFragment casts to it to inject the fragment.
 */
public interface CoachingNavInjector {
    void injectGeneralCoachingFragmentInjectable(GeneralCoachingFragment fragment);
}
