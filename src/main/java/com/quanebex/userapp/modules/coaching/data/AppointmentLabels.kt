/*
 * Builds the texts shown for an appointment: its duration and the heading that names the session.
 * Both read string resources, so they can only be called during composition.
 */
package com.quanebex.userapp.modules.coaching.data

import android.icu.text.MeasureFormat
import android.icu.util.MeasureUnit
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import java.text.NumberFormat
import java.util.Locale

/**
 * Up to 60 minutes reads as the minutes string; longer sessions as compact parts such as "1h 30m"
 * (first letter of each unit's short localized name; zero parts left out).
 */
@Composable
fun Appointment.durationText(): String {
    val minutes = durationInMinutes
    // Exactly 60 minutes still uses the minutes string; 61 minutes becomes 1 hour and 1 minute.
    if (minutes <= 60) return stringResource(R.string.coaching_duration_min, minutes)
    val locale = Locale.getDefault()
    val units = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT)
    // Parts are days, the hours left over, and the minutes left over; for example 1500 minutes
    // gives 1 day (1500 / 1440), 1 hour (60 / 60) and 0 minutes, and the zero minutes part is
    // dropped.
    return listOf(minutes / 1440 to MeasureUnit.DAY, minutes % 1440 / 60 to MeasureUnit.HOUR, minutes % 60 to MeasureUnit.MINUTE)
        .filter { it.first > 0 }
        .joinToString(" ") { (amount, unit) ->
            NumberFormat.getInstance(locale).format(amount) + units.getUnitDisplayName(unit).substring(0, 1)
        }
}

/** A group session shows its own name; other types, or a blank name, the type's label. */
@Composable
fun Appointment.typeLabel(): String =
    if ((type == Appointment.Type.GROUP_TRAINING || type == Appointment.Type.SMALL_GROUP_TRAINING) && name.isNotBlank()) name
    else stringResource(type.nameResId)
