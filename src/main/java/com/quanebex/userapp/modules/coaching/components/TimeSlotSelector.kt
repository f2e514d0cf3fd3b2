/*
 * Renders one day's list of group-session time slots. TimeSlotPage lays out a subtitle heading,
 * then a spinner while loading, and once loading ends one of three things: an empty state, a row
 * per session, or a notice that points to the next session date. Each TimeSlotListItem builds its
 * text, colours, dimming and waitlist badge from its Appointment, the attendee id and the current
 * clock, using AppointmentAttendeeHelper. Horizontal drags on the page are offered to the caller's
 * NestedScrollDispatcher, so a parent can act on them.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.AppointmentAttendeeHelper
import com.quanebex.userapp.modules.coaching.data.durationText
import com.quanebex.userapp.modules.coaching.group.GroupTrainingScheduleViewModel
import com.quanebex.userapp.shared.theme.currentAppDimens
import dates.bestTimePattern
import dates.formatDateTime
import datetime.formatTime
import app.theme3.ColorPalette
import textstyles.badgeLabel
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Highest remaining-spot count that gets a highlight colour on the spots label. For example, 5
 * spots left is highlighted and 6 is shown in DarkGray.
 */
private const val REMAINING_SPOTS_THRESHOLD = 5

/**
 * Shows the unavailable heading. If time is non-null, it also shows a next-available line with
 * that time. The default is the current time, and TimeSlotPage passes null when there is no next
 * session, which leaves only the heading.
 */
@Composable
fun NoTimeSlotListItem(time: OffsetDateTime? = OffsetDateTime.now()) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(currentAppDimens().spacing.regular)
    ) {
        Text(
            text = stringResource(R.string.group_session_unavailable),
            style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
        )

        regularSpacer()

        if (time != null) {
            Row {
                Text(
                    text = stringResource(R.string.group_session_next_available),
                    style = MaterialTheme.typography.body1
                )

                // The pattern is a fixed month-and-day prefix followed by the locale pattern that
                // bestTimePattern returns for the "hm" skeleton.
                val timeFormat = "MMM d - " + bestTimePattern(LocalContext.current, "hm")
                Text(
                    text = formatDateTime(time, timeFormat),
                    modifier = Modifier
                        .padding(horizontal = currentAppDimens().spacing.small)
                        .background(Color.White, MaterialTheme.shapes.small)
                        .padding(horizontal = 12.dp, vertical = currentAppDimens().spacing.extraSmall),
                    style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}

/**
 * Draws one tappable session row with time, length, spots label, coach avatar and name, and an
 * optional waitlist badge. Any row older than its book-by time is drawn at half opacity.
 */
@Composable
fun TimeSlotListItem(
    appointment: Appointment,
    attendeeId: Long? = null,
    onClick: (appointment: Appointment) -> Unit = {},
    isWaitlistable: Boolean = false
) {
    val context = LocalContext.current
    val res = context.resources

    val sessionDuration = appointment.durationText()
    // If the appointment has no coach, the generic gym-staff string is used as the name, both on
    // screen and in the accessibility description.
    val staffName = appointment.coach?.firstName ?: stringResource(R.string.group_session_gym_staff)

    val isMemberConfirmed = AppointmentAttendeeHelper.hasConfirmedAttendee(appointment, attendeeId)
    val isMemberOnWaitlist = AppointmentAttendeeHelper.hasWaitlistedAttendee(appointment, attendeeId)
    // True when the session has not yet ended (start plus duration is after now in UTC) and the
    // member is waitlisted. For example, a 45-minute session starting 10:00 UTC, checked at 10:30,
    // ends at 10:45, so this is true for a waitlisted member.
    val isSessionInprogressorStarted = appointment.startDateTimeUtc
        .plusMinutes(appointment.durationInMinutes.toLong())
        .isAfter(OffsetDateTime.now(ZoneOffset.UTC)) && isMemberOnWaitlist
    // True only for members who are not waitlisted, and only while the book-by time is still
    // ahead. Between the two flags, a waitlisted member is judged by session end and everyone else
    // by book-by time.
    val isNowBeforeBookByTime =
        appointment.bookByDateTimeUtc.isAfter(OffsetDateTime.now()) && !isMemberOnWaitlist

    val timeText = formatTime(appointment.startDateTimeUtc, context)
    // This long plural form is used only in the accessibility description. The visible caption
    // uses the short plural form further down.
    val durationText = res.getQuantityString(
        R.plurals.group_session_minutes_long,
        appointment.durationInMinutes,
        appointment.durationInMinutes
    )
    // These defaults stay in place when the member is confirmed, so the member sees the reserved
    // label in onSecondary. The branches below run only for members who are not confirmed.
    var spotsText = stringResource(R.string.group_session_reserved)
    var spotsColor = MaterialTheme.colors.onSecondary

    // A null result from the helper counts as 0. When capacity is non-zero, that shows the
    // no-spots-left text.
    val remainingSpots = AppointmentAttendeeHelper.getRemainingSpots(appointment) ?: 0

    // A capacity of 0 means no spots label at all. The empty text is later drawn at alpha 0, so
    // the row keeps its height.
    if (appointment.capacity == 0 && !isMemberConfirmed) {
        spotsText = ""
    } else if (appointment.capacity != 0 && !isMemberConfirmed) {
        spotsText = when {
            remainingSpots == 0 -> stringResource(R.string.group_session_no_spots_left)
            else -> res.getQuantityString(
                R.plurals.group_session_spots_left,
                remainingSpots,
                remainingSpots
            )
        }
        // The label is highlighted only at or below the threshold, and only while the helper
        // reports available spots. Within that case, a positive count uses paletteColor38 and
        // anything else uses primaryVariant. For example, 3 left gets paletteColor38, while 8 left
        // gets DarkGray.
        spotsColor = when {
            remainingSpots <= REMAINING_SPOTS_THRESHOLD &&
                AppointmentAttendeeHelper.hasAvailableSpots(appointment) -> {
                when {
                    remainingSpots > 0 -> Color(ColorPalette.paletteColor38.toULong())
                    else -> MaterialTheme.colors.primaryVariant
                }
            }

            else -> Color.DarkGray
        }
    }

    // Sessions whose book-by time has passed are shown dimmed.
    Box(
        modifier = Modifier.alpha(
            if (appointment.bookByDateTimeUtc.isAfter(OffsetDateTime.now())) 1f else 0.5f
        )
    ) {
        // The whole row stays clickable even when dimmed. clearAndSetSemantics replaces the
        // children's semantics with one combined description.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(currentAppDimens().spacing.regular)
                .clickable(
                    onClick = { onClick(appointment) }
                )
                .clearAndSetSemantics {
                    // The five format arguments go in this order: session duration text, start
                    // time, long duration, spots text, staff name.
                    contentDescription = res.getString(
                        R.string.group_session_content_description,
                        sessionDuration,
                        timeText,
                        durationText,
                        spotsText,
                        staffName
                    )
                }
        ) {

            // Widths split 1:3 between the time column and the coach column. The chevron keeps its
            // own intrinsic width.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = timeText, style = MaterialTheme.typography.body1)
                Text(
                    text = res.getQuantityString(
                        R.plurals.group_session_minutes,
                        appointment.durationInMinutes,
                        appointment.durationInMinutes
                    ),
                    style = MaterialTheme.typography.caption
                )
                Text(
                    text = spotsText,
                    modifier = Modifier.alpha(if (spotsText.isNotEmpty()) 1f else 0f),
                    color = spotsColor,
                    style = MaterialTheme.typography.caption
                )
            }

            Column(
                modifier = Modifier.weight(3f),
                verticalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.small)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The avatar loads from the coach's URL with a crossfade. ic_avatar is used
                    // both as the placeholder and as the error image.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(appointment.coach?.avatarUrl)
                            .crossfade(true)
                            .placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = currentAppDimens().spacing.regular)
                            .size(50.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Column {
                        Text(
                            text = sessionDuration,
                            fontSize = 15.sp,
                            fontWeight = FontWeight(590),
                            lineHeight = 16.sp
                        )
                        Text(text = staffName, style = MaterialTheme.typography.caption)
                    }
                }

                // Badge showing whether the member is on the waitlist or can join it.
                val waitlistBadge: @Composable AnimatedVisibilityScope.() -> Unit = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.extraSmall),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(horizontal = currentAppDimens().spacing.regular)
                            .background(
                                color = when {
                                    // The badge's background, icon tint and text all switch on
                                    // waitlist status: red "on waitlist" styling versus palette
                                    // "waitlist available" styling.
                                    isMemberOnWaitlist -> Color(ColorPalette.paletteColor01.toULong())
                                    else -> Color(ColorPalette.paletteColor26.toULong())
                                },
                                shape = CircleShape
                            )
                            .padding(horizontal = currentAppDimens().spacing.small)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_clock),
                            contentDescription = null,
                            modifier = Modifier.size(10.dp),
                            tint = when {
                                isMemberOnWaitlist -> Color.Red
                                else -> Color(ColorPalette.paletteColor20.toULong())
                            }
                        )
                        Text(
                            text = when {
                                isMemberOnWaitlist -> stringResource(R.string.coaching_on_waitlist)
                                else -> stringResource(R.string.group_session_waitlist_available)
                            },
                            style = MaterialTheme.typography.badgeLabel,
                            color = when {
                                isMemberOnWaitlist -> Color.Red
                                else -> Color(ColorPalette.paletteColor20.toULong())
                            }
                        )
                    }
                }

                // The badge shows only when waitlisting is allowed, the helper reports no
                // available spots, and either timing flag holds. For example, a full session whose
                // book-by is still ahead shows "waitlist available" to a member who is not
                // waitlisted, and a waitlisted member sees "on waitlist" until the session ends.
                AnimatedVisibility(
                    visible = isWaitlistable &&
                        !AppointmentAttendeeHelper.hasAvailableSpots(appointment) &&
                        (isSessionInprogressorStarted || isNowBeforeBookByTime),
                    content = waitlistBadge
                )
            }

            Icon(
                painter = painterResource(R.drawable.icon_chevron_right),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = Color(ColorPalette.paletteColor24.toULong())
            )

        }
    }
}

/**
 * Entry point for one date's page. isLoading, isEmpty, appointments.sessions and nextSession are
 * checked in that order to decide which content appears under the heading.
 */
@Composable
fun TimeSlotPage(
    attendeeId: Long? = null,
    subtitle: String = "",
    isLoading: Boolean = false,
    appointments: GroupTrainingScheduleViewModel.SessionDate,
    nextSession: GroupTrainingScheduleViewModel.SessionDate?,
    isEmpty: Boolean = false,
    isWaitlistable: Boolean = false,
    nestedScrollDispatcher: NestedScrollDispatcher,
    onClick: (appointment: Appointment) -> Unit = {}
) {

    Column(
        modifier = Modifier
            .scrollable(
                // Horizontal drags are dispatched as nested pre-scroll; nothing is consumed here.
                rememberScrollableState {
                    // The dispatcher's return value is ignored. Only the x delta is passed on,
                    // with 0 as the y value.
                    nestedScrollDispatcher.dispatchPreScroll(
                        Offset(it, 0f),
                        NestedScrollSource.Drag
                    )
                    0f
                },
                orientation = Orientation.Horizontal
            ),
    ) {
        // The subtitle is exposed to accessibility services as a heading.
        val header = Modifier
            .fillMaxWidth()
            .background(Color.White, RectangleShape)
            .padding(
                horizontal = currentAppDimens().spacing.regular,
                vertical = currentAppDimens().spacing.small
            )
            .semantics { heading() }
        Text(
            text = subtitle,
            modifier = header
        )

        // The spinner animates in and out. The list below is only composed once isLoading is
        // false, so it appears without an animation.
        AnimatedVisibility(
            visible = isLoading,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(currentAppDimens().spacing.regular)
        ) {
            CircularProgressIndicator()
        }

        if (!isLoading) {
            // weight(1f) gives the list all the height left below the heading and spinner, and
            // verticalScroll lets longer lists scroll inside that space.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
            ) {
                // isEmpty takes precedence: when it is true, the empty state is shown even if
                // sessions were passed in.
                if (isEmpty) {
                    EmptyTimeSlots(modifier = Modifier.padding(top = currentAppDimens().spacing.extraLarge))
                } else {
                    val sessions = appointments.sessions
                    if (sessions.isNotEmpty()) {
                        sessions.forEach {
                            TimeSlotListItem(
                                appointment = it,
                                attendeeId = attendeeId,
                                onClick = onClick,
                                isWaitlistable = isWaitlistable
                            )

                            // Places a divider between rows, with none after the last row.
                            if (it != sessions.last()) {
                                regularDivider(
                                    endOuterGutter = currentAppDimens().spacing.regular,
                                    topPadding = currentAppDimens().spacing.small
                                )
                            }

                        }
                    } else if (nextSession == null) {
                        // There are no sessions today and no next date, so only the unavailable
                        // heading is shown.
                        NoTimeSlotListItem(null)
                    } else {
                        val nextSessions = nextSession.sessions
                        // A next date with an empty session list renders nothing inside the scroll
                        // area.
                        if (nextSessions.isNotEmpty()) {
                            // Uses the first session of the next date as the next-available time.
                            NoTimeSlotListItem(nextSessions.first().startDateTimeUtc)
                        }
                    }
                }
            }
        }
    }
}
