/*
 * Holds the birthday, gender, body measurements and minimum age gathered during onboarding.
 */
package app.onboarding.model

import com.quanebex.userapp.modules.onboarding.presentation.components.Gender
import java.time.LocalDate

/**
 * Weight, height and minimum age are var, so they can be changed in place, unlike the other
 * fields.
 */
data class HealthData(
    val birthdayDate: LocalDate? = null,
    var minimumAge: Long = 16,
    val gender: Gender? = null,
    var weight: HealthParam = HealthParam(90.7, false),
    var height: HealthParam = HealthParam(154.0, false),
) {
    /**
     * Pairs a measured number with a flag telling whether it is in metric units.
     */
    data class HealthParam(
        val paramValue: Double,
        val isMetric: Boolean
    )
}
