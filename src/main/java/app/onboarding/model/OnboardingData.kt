package app.onboarding.model

/** The answer one onboarding step produces. */
interface OnboardingData
