/*
 * Compose pieces for the busy meter lists. All of them are stateless: the caller holds the
 * selected day and hour and receives every tap through callbacks. A gym entry emits two siblings,
 * its clickable header column and the chart, so the caller supplies the enclosing layout, such as
 * the card wrapper. The shimmer card takes the place of an entry while loading.
 */
package com.quanebex.userapp.modules.gymbusymeter.compoments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.DistanceResource
import com.quanebex.userapp.modules.api.apiservice.Units
import com.quanebex.userapp.shared.components.BusyCalendar
import com.quanebex.userapp.shared.components.BusyMeter
import com.quanebex.userapp.shared.data.GymBusyness
import com.quanebex.userapp.shared.shimmer.shimmerEffect
import java.time.DayOfWeek
import java.time.LocalTime
import me.FormatUtils

/**
 * Wraps the shared calendar with list padding. The highlighted day is whatever the caller passes,
 * and a tap only reports the new day.
 */
@Composable
fun weekRow(week: DayOfWeek, onDayClicked: (DayOfWeek) -> Unit) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        BusyCalendar(selectedDay = week, onDaySelected = onDayClicked)
    }
}

/** Card that holds one gym of the busy meter lists. */
@Composable
fun busyMeterListItem(content: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) { content() }
    }
}

/**
 * A placeholder card of fixed 160 dp height with the shimmer always on, for use while data loads.
 */
@Composable
fun loadingShimmer() {
    busyMeterListItem {
        Spacer(Modifier.fillMaxWidth().height(160.dp).shimmerEffect(true, 160.dp))
    }
}

/** One gym: name (with the home gym label), distance and address, then its busy meter for the day. */
@Composable
fun gymItem(
    isLoading: Boolean,
    isHomeClub: Boolean,
    title: String,
    spacing: DistanceResource?,
    address: String,
    map: GymBusyness?,
    week: DayOfWeek,
    time: LocalTime?,
    onClick: () -> Unit,
    onDayClicked: (DayOfWeek) -> Unit,
    onBarClicked: (LocalTime) -> Unit,
) {
    // Only the header column is clickable; the busy meter below handles its own taps.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        if (isHomeClub) {
            Text(stringResource(R.string.gym_membership_home_gym), style = MaterialTheme.typography.labelMedium)
        }
        Text(title, style = MaterialTheme.typography.titleMedium)
        // A null distance hides this line. Any unit other than miles gets the kilometre label, and
        // the number is formatted as given, without conversion.
        spacing?.let {
            val unit = stringResource(if (it.units == Units.MILES) R.string.units_miles_abbrev else R.string.units_kilometers_abbrev)
            Text("${FormatUtils.oneDecimalFormat.format(it.value)} $unit", style = MaterialTheme.typography.bodySmall)
        }
        Text(address, style = MaterialTheme.typography.bodySmall)
    }
    // The chart shows the same day as the caller's state and receives the raw nullable busyness
    // and hour, so it handles a missing map or time itself.
    BusyMeter(
        modifier = Modifier.padding(top = 12.dp),
        gymBusyness = map,
        isLoading = isLoading,
        selectedDay = week,
        selectedHour = time,
        onDaySelected = onDayClicked,
        onHourSelected = onBarClicked,
        busyTextId = R.string.busy_meter_tooltip,
    )
}
