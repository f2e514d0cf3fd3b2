/*
 * Turns a set's prescription data into display metrics for a workout screen, and formats durations
 * and scaled text. buildMetrics walks the payload's priority list and keeps only the metrics the
 * set has data for. It then maps each one to a WorkoutMetric, using the payload's unit options to
 * resolve unit and value labels. The duration helpers split seconds into hours, minutes and
 * seconds for text and label keys. scaleTextStyle shrinks text sizes when the font scale is above
 * 1.5.
 */
package privevio

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.data.model.remote.Metrics
import app.workout.SetState
import app.workout.ExerciseSide
import app.workout.SetData
import kotlin.math.floor

// ── Metrics ───────────────────────────────────────────────────────

internal fun resolveName(payload: Metrics, setData: SetData): String {
    // Resolution order: the set's own distance label first. Then the label of the distance unit
    // option whose value equals distanceUnit, and last the unit's text form.
    setData.distanceLabel?.let { return it }
    val unit = setData.distanceUnit
    return payload.prescriptionFields.distance.unitsOptions.firstOrNull { it.value == unit }?.label ?: unit.toString()
}

/**
 * Only the right and left side instances get a key; any other side gives null.
 */
internal fun sideKey(side: ExerciseSide): LocalizationKey? = when (side) {
    ExerciseSide.RightSide.INSTANCE -> LocalizationKey.RightSideExercise
    ExerciseSide.LeftSide.INSTANCE -> LocalizationKey.LeftSideExercise
    else -> null
}

/**
 * The result keeps the order of payload.prescriptionPriority. E.g. priority [reps, seconds,
 * incline] with reps 10, no duration and incline 2 yields reps, then incline.
 */
fun buildMetrics(payload: Metrics, setData: SetData): ArrayList<WorkoutMetric> {
    val incline = setData.incline
    val speedString = setData.speedString
    val speedValue = setData.speedValue
    val distanceValue = setData.distanceValue
    val reps = setData.reps

    val resistanceValue = setData.resistanceValue
    val resistanceString = setData.resistanceString
    val durationSeconds = setData.durationSeconds

    val availableMetrics = mutableListOf<String>()
    // Names with no data, and names not handled below, are dropped. A name repeated in the
    // priority list is emitted twice.
    for (metric in payload.prescriptionPriority) {
        when (metric) {
            "seconds" -> if (durationSeconds != null) availableMetrics.add(metric)
            "distance" -> if (distanceValue != null) availableMetrics.add(metric)
            "speed" -> if (speedValue != null || speedString != null) availableMetrics.add(metric)
            "reps" -> if (reps != null) availableMetrics.add(metric)
            "resistance" -> if (resistanceValue != null || resistanceString != null) availableMetrics.add(metric)
            "incline" -> if (incline != null) availableMetrics.add(metric)
        }
    }

    val metrics = availableMetrics.map { metric ->
        when (metric) {
            "reps" -> WorkoutMetric(
                value = reps.toString(),
                labelKey = LocalizationKey.LabelRepetitions, key = "reps",
            )
            "distance" -> WorkoutMetric(
                value = distanceValue.toString(),
                unit = resolveName(payload, setData),
                key = "distance",
            )
            "incline" -> WorkoutMetric(
                value = incline.toString(),
                labelKey = LocalizationKey.LabelIncline, key = "incline",
            )
            "resistance" -> {
                val resistanceExercises = payload.prescriptionFields.resistance.unitsOptions
                val item = resistanceExercises.find { it.value == setData.resistanceUnit }

                var label: String?
                var labelKey: LocalizationKey? = null

                // A zero resistance takes its unit from other set data, checked in order: time
                // label, repetitions, distance unit, otherwise empty. A null resistance value is
                // not zero and goes to the else branch.
                if (resistanceValue == 0f) {
                    when {
                        durationSeconds != null -> { labelKey = timeLabelKey(durationSeconds); label = null }
                        reps != null -> { labelKey = LocalizationKey.LabelRepetitions; label = null }
                        distanceValue != null -> { label = resolveName(payload, setData) }
                        else -> { label = "" }
                    }
                } else {
                    // The option's label is used only when the option's value field is
                    // resist_string. Otherwise the set's resistance label is used, then the unit's
                    // text form.
                    label = if (item?.valueField == "resist_string") item.label else setData.resistanceLabel
                    if (label == null) label = setData.resistanceUnit.toString()
                }

                // A value option matching resistanceString shows its label. Otherwise the float's
                // text is shown, e.g. 10f shows as "10.0".
                val formattedValue = item?.valueOptions
                    ?.find { it.value == resistanceString }?.label
                    ?: resistanceValue.toString()

                WorkoutMetric(value = formattedValue, unit = label, labelKey = labelKey, key = "resistance")
            }
            "speed" -> {
                val speedUnits = payload.prescriptionFields.speed.unitsOptions
                val item = speedUnits.find { it.value == setData.speedUnit }
                // Without a matching value option, whole speeds print with no decimals and others
                // with one: 6.0 → "6", 6.5 → "6.5". String.format follows the default locale.
                val formattedValue = item?.valueOptions
                    ?.find { it.value == speedString }?.label
                    ?: if ((speedValue ?: 0f) - floor(speedValue ?: 0f) != 0f) "%.1f".format(speedValue) else "%.0f".format(speedValue)
                val label = item?.label ?: setData.speedUnit.toString()

                WorkoutMetric(value = formattedValue, unit = label, key = "speed")
            }
            "seconds" -> {
                // Elapsed shows the time left: a duration of 60 with 15500 ms elapsed gives 60 −
                // 15 = 45. Recorded shows pausedAt when it is set. Otherwise the full duration is
                // shown, or 0 when there is none.
                val seconds: Long = when (val state = setData.state) {
                    is SetState.Elapsed -> (durationSeconds ?: 0L) - (state.millis / 1000L)
                    is SetState.Recorded -> if (state.pausedAt != null) state.pausedAt else durationSeconds ?: 0L
                    else -> durationSeconds ?: 0L
                }
                WorkoutMetric(
                    value = formatDuration(seconds),
                    labelKey = timeLabelKey(seconds), key = "seconds",
                )
            }
            else -> WorkoutMetric(value = "", unit = "", key = "")
        }
    }
    return metrics as ArrayList<WorkoutMetric>
}

/**
 * Formats a metric value with its unit for display.
 * e.g. ("1", "km", "distance") → "1 km", ("1:02:03", null, "seconds") → "1 hour 2 min 3 sec"
 */
fun formatValue(value: String, unit: String?, key: String): String {
    // Parts are reversed so that seconds pair with "sec" first, and zip ignores parts beyond
    // three. Zero parts are removed: "1:00:30" → [30, 0, 1] → "1 hour 30 sec".
    return if (key == "seconds") {
        val parts = value.split(":").map { it.toIntOrNull() }.reversed()
        parts.zip(listOf("sec", "min", "hour")) { amount, label -> listOf(amount, label) }
            .reversed()
            .filter { it.first() != 0 }
            .flatten()
            .joinToString(" ")
    } else {
        "$value $unit"
    }
}

/**
 * Returns the ADA label key for the largest non-zero unit of [totalSeconds]:
 * hours, then minutes, otherwise seconds.
 */
fun adaTimeKey(totalSeconds: Long): LocalizationKey {
    // E.g. 3600 → AdaHour, 3599 → AdaMinutes, 59 → AdaSeconds.
    val h = totalSeconds / 3600
    val m = (totalSeconds % 3600) / 60
    return when {
        h > 0 -> LocalizationKey.AdaHour
        m > 0 -> LocalizationKey.AdaMinutes
        else -> LocalizationKey.AdaSeconds
    }
}

// ── Duration Formatting ───────────────────────────────────────────

/**
 * Returns the display label key for the largest non-zero unit of [totalSeconds].
 */
fun timeLabelKey(totalSeconds: Long): LocalizationKey {
    // Same split as adaTimeKey: 3600 → LabelTimeHour, 120 → LabelTimeMinute, 0 → LabelTimeSecond.
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    return when {
        hours > 0 -> LocalizationKey.LabelTimeHour
        minutes > 0 -> LocalizationKey.LabelTimeMinute
        else -> LocalizationKey.LabelTimeSecond
    }
}

/**
 * Formats a duration for display.
 * e.g. 45 → "45", 90 → "1:30", 3661 → "1:01:01"
 */
fun formatDuration(totalSeconds: Long): String {
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    // Lower units are zero-padded only after a higher unit: 3605 → "1:00:05", 65 → "1:05".
    return when {
        hours > 0 -> "%d:%02d:%02d".format(hours, minutes, seconds)
        minutes > 0 -> "%d:%02d".format(minutes, seconds)
        else -> "%d".format(seconds)
    }
}

// ── Font Scale Helper ─────────────────────────────────────────────

@Composable
internal fun scaleTextStyle(style: TextStyle): TextStyle {
    val scale = LocalDensity.current.fontScale
    // Scales up to 1.5 leave the style unchanged. Above 1.5, sizes are divided by scale − 0.5, so
    // a scale of 2.0 divides them by 1.5.
    val cappedScale = if (scale > 1.5f) 1f + (scale - 1.5f) else 1f
    return style.copy(
        fontSize = style.fontSize / cappedScale,
        lineHeight = style.lineHeight / cappedScale,
    )
}
