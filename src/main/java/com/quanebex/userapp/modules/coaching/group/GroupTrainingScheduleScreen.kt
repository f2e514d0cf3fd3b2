/*
 * Shows a club's group training schedule, reading everything from GroupTrainingScheduleViewModel
 * and sending every tap back to it. A horizontal strip lists sessionDates; tapping a day calls
 * selectDate, and the list below shows selectedDate's sessions, each opened through
 * onSessionClick. Between the strip and the list sit a loading bar or an empty-day message, and a
 * row fixed at the bottom opens the group training description through onLearnMoreClick.
 */
package com.quanebex.userapp.modules.coaching.group

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.durationText
import com.quanebex.userapp.modules.coaching.data.typeLabel
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.transparentAppBar
import com.quanebex.userapp.shared.theme.currentAppDimens
import datetime.formatTime
import java.time.format.DateTimeFormatter

/** The club's group sessions: a row of days, the selected day's sessions, and a link to the group training description. */
@Composable
internal fun GroupTrainingScheduleScreen(viewModel: GroupTrainingScheduleViewModel, topBar: @Composable () -> Unit) {
    val spacing = currentAppDimens().spacing
    UserAppScaffold(topBar = {
        transparentAppBar(navigationIcon = topBar, title = { Text(stringResource(R.string.coaching_group_training)) })
    }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            LazyRow(contentPadding = PaddingValues(spacing.medium)) {
                items(viewModel.sessionDates) { day ->
                    val selected = day.date == viewModel.selectedDate.date
                    Surface(
                        color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.surface,
                        shape = MaterialTheme.shapes.small,
                        modifier = Modifier.padding(end = spacing.small).clickable { viewModel.selectDate(day.date) },
                    ) {
                        // The pattern gives a short weekday name and the day of the month, such as
                        // "Mon 3", in the default locale.
                        Text(day.date.format(DateTimeFormatter.ofPattern("EEE d")), Modifier.padding(spacing.small))
                    }
                }
            }
            // The bar spans the full width and shows only while loading is true.
            if (viewModel.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            // The empty message waits until loading ends, so it never shows beside the progress
            // bar; the list below is still drawn, just empty.
            if (!viewModel.loading && viewModel.selectedDate.sessions.isEmpty()) {
                Text(stringResource(R.string.coaching_no_bookings), Modifier.padding(spacing.medium))
            }
            // weight(1f) gives the list all the height left over, which keeps the learn-more row
            // pinned to the bottom.
            LazyColumn(Modifier.weight(1f)) {
                items(viewModel.selectedDate.sessions) { session ->
                    SessionItem(session) { viewModel.onSessionClick(session) }
                    Divider()
                }
            }
            Row(
                Modifier.fillMaxWidth().clickable(onClick = viewModel::onLearnMoreClick).padding(spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null thumbnail gives a null model, and the 48dp space stays reserved either
                // way.
                AsyncImage(model = viewModel.learnMoreThumbnail?.url, contentDescription = null, modifier = Modifier.size(48.dp))
                Text(stringResource(R.string.group_training_description_title), Modifier.padding(start = spacing.medium), color = MaterialTheme.colors.primary)
            }
        }
    }
}

/**
 * One session row: the heading from typeLabel, then the start time, duration and coach name on one
 * line, separated by middle dots.
 */
@Composable
private fun SessionItem(session: Appointment, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(currentAppDimens().spacing.medium)) {
        Text(session.typeLabel(), style = MaterialTheme.typography.subtitle1)
        // listOfNotNull drops a missing coach name, so a session without a coach shows only its
        // time and duration, with no trailing separator.
        Text(
            listOfNotNull(formatTime(session.startDateTimeUtc, LocalContext.current), session.durationText(), session.coach?.displayName)
                .joinToString(" · "),
            style = MaterialTheme.typography.body2,
        )
    }
}
