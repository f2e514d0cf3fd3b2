/*
 * Holds the birthday date chosen during onboarding as onboarding data.
 */
package app.onboarding.model

import java.time.LocalDate

data class BirthdaySelectionData(
    val birthdayDate: LocalDate
) : OnboardingData
