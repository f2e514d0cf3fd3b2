/*
 * Renders a lazy list item that holds a titled busy meter section: a heading, a week selector and
 * a BusyMeter chart stacked in a full-width column. The class keeps no state of its own. The
 * selected day and time come in through the constructor, and each selection goes back out through
 * onDayChanged or onTimeChanged. The shown selection therefore changes only when the caller builds
 * a new instance with the updated values. Content must be called inside a LazyItemScope, such as
 * an item block of a lazy list.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymbusymeter.compoments.weekRow
import com.quanebex.userapp.shared.components.BusyMeter
import com.quanebex.userapp.shared.data.GymBusyness
import com.quanebex.userapp.shared.theme.LocalColorSchemeHolder
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import java.time.DayOfWeek
import java.time.LocalTime

internal class BusyMeterColumnContent(
    private val day: DayOfWeek,
    private val onDayChanged: (DayOfWeek) -> Unit,
    private val busyness: GymBusyness?,
    private val isBusyUnknown: Boolean,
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
            val heading = stringResource(R.string.gym_details_busy_meter)
            val typography = LocalUserAppTypography.current
            Text(
                text = heading,
                modifier = Modifier.fillMaxWidth()
                    .padding(bottom = LocalColorSchemeHolder.current.spacing.small)
                    .padding(horizontal = LocalColorSchemeHolder.current.spacing.medium)
                    .semantics { this.heading() },
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = typography.title2,
            )
            // The week selector and BusyMeter both report day changes to the same onDayChanged
            // callback, so a day picked in either place reaches the caller the same way.
            weekRow(
                week = day, onDayClicked = onDayChanged
            )
            val spacing = LocalColorSchemeHolder.current.spacing
            // isLoading is true only when busyness is null and isBusyUnknown is set. A null
            // busyness with isBusyUnknown false is passed to BusyMeter as not loading.
            BusyMeter(
                modifier = Modifier.padding(spacing.medium),
                gymBusyness = busyness,
                isLoading = busyness == null && isBusyUnknown,
                selectedDay = day,
                selectedHour = time,
                onDaySelected = onDayChanged,
                onHourSelected = onTimeChanged,
                busyTextId = R.string.busy_meter_tooltip,
            )
        }
    }
}
