/*
 * Renders a lazy list item with a week selector above a BusyMeter chart and no heading. The
 * selected day and time are fixed constructor values, and changes leave only through the
 * callbacks. The caller must build a new instance to move the selection.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymbusymeter.compoments.weekRow
import com.quanebex.userapp.shared.components.BusyMeter
import com.quanebex.userapp.shared.data.GymBusyness
import com.quanebex.userapp.shared.theme.LocalColorSchemeHolder
import java.time.DayOfWeek
import java.time.LocalTime

internal class BusyMeterRowContent(
    private val day: DayOfWeek,
    private val onDayChanged: (DayOfWeek) -> Unit,
    private val busyness: GymBusyness?,
    private val time: LocalTime,
    private val onTimeChanged: (LocalTime) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The week row and BusyMeter share onDayChanged, so both report day picks to the same
            // callback.
            weekRow(
                week = day, onDayClicked = onDayChanged
            )
            val spacing = LocalColorSchemeHolder.current.spacing
            // No isLoading argument is passed here, unlike the column variant, so BusyMeter uses
            // its own default for that parameter even when busyness is null.
            BusyMeter(
                modifier = Modifier.padding(spacing.medium),
                gymBusyness = busyness,
                selectedDay = day,
                selectedHour = time,
                onDaySelected = onDayChanged,
                onHourSelected = onTimeChanged,
                busyTextId = R.string.busy_meter_tooltip,
            )
        }
    }
}
