package privevio

import com.norvorio.oblania.config.LocalizationKey

/**
 * One shown metric of a set: its value, with a unit text or a label key for the unit.
 */
data class WorkoutMetric(
    val value: String,
    val key: String,
    val labelKey: LocalizationKey? = null,
    val unit: String? = null,
)
