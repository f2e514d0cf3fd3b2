package app.onboarding.mapping;

import com.quanebex.userapp.modules.onboarding.presentation.OnboardingFragment;

public interface OnboardingInjector {
    /**
     * Invoked once per fragment, from injectFragment.
     */
    void inject(OnboardingFragment onboardingFragment);
}
