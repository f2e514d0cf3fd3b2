/*
 * Events from plan setup: a weekly workout count sent as onboarding data, and a plan rename.
 */
package healthdata

import app.onboarding.model.OnboardingData

/** The number of workouts a week the user picked. */
data class WeeklyFrequencyChanged(val workoutsPerWeek: Int) : OnboardingData

/** A change to the plan's own settings. */
sealed interface PlanSettingEvent

data class PlanNameChanged(val planName: String) : PlanSettingEvent
