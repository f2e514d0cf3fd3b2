/*
 * Mutable holder for a profile and a fitness state in progress; both fields start null.
 */
package app.onboarding;

public final class OnboardingDraft {
    public OnboardingProfile profile;

    public FitnessProfileState fitnessState;
}
