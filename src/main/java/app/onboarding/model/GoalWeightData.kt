package app.onboarding.model

import app.onboarding.HealthNumberSelection

// Data model for the goal weight selection
data class GoalWeightData(
    val weight: HealthNumberSelection
) : OnboardingData
