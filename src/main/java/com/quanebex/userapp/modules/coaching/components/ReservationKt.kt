/*
 * Builds the Compose UI for coaching appointments: a tappable list row, a details bottom sheet,
 * and the dialogs for cancelling a reservation or leaving a waitlist. The row and the sheet read
 * an Appointment and format its start time and duration. The cancel dialogs take a start and an
 * end time and turn the span between them into localized text through formatCancellationCharge.
 * User actions leave only through the callbacks the caller passes in, and the sheet's height
 * fraction is the only state kept here. Dialogs that get a phone number add a button that opens
 * the dialer.
 */
package com.quanebex.userapp.modules.coaching.components

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.WindowInsets
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.listDivider
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.WaitlistBadge
import com.quanebex.userapp.modules.coaching.data.durationText
import com.quanebex.userapp.modules.coaching.data.typeLabel
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.DialogButtonsOrientation
import com.quanebex.userapp.shared.components.secondaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens
import dates.DateFormatting
import extensions.findActivity
import styles.itemCaption
import styles.itemTitle
import java.time.Duration
import java.time.OffsetDateTime
import java.util.Locale

/**
 * List row for one appointment: avatar, type label, date and duration, club and coach line, an
 * optional waitlist badge, and a trailing icon. Tapping anywhere on the row passes the same
 * appointment back through onClick.
 */
@Composable
fun Reservation(
    modifier: Modifier = Modifier,
    appointment: Appointment,
    clubName: String,
    onClick: (appointment: Appointment) -> Unit,
    enabled: Boolean = true,
    showArrow: Boolean = false,
    showWaitlist: Boolean = false,
) {
    val context = LocalContext.current
    // The badge needs both the caller's opt-in and a non-null wait position, so a waitlisted
    // appointment shown with showWaitlist = false gets no badge.
    val isOnWaitlist = showWaitlist && appointment.waitPosition != null

    // When enabled is false the whole row ignores taps, but it still draws normally.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = enabled,
                onClickLabel = stringResource(id = R.string.coaching_show_your_reservation),
                role = Role.Button,
            ) { onClick(appointment) },
    ) {

        // The placeholder and the error image are the same default avatar, so a slow or failed
        // load shows the same picture.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(appointment.coach?.avatarUrl)
                .crossfade(false)
                .placeholder(R.drawable.ic_avatar)
                .error(R.drawable.ic_avatar)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = currentAppDimens().spacing.medium)
                .size(56.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text column all width left over after the 56dp avatar and the
        // trailing icon, so long labels wrap instead of pushing the icon off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = currentAppDimens().spacing.regular),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = appointment.typeLabel(),
                style = MaterialTheme.typography.itemTitle.copy(
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.38.sp,
                    lineHeight = 16.sp,
                ),
            )
            // The date and the duration use different text styles; alignByBaseline on both keeps
            // their baselines on one line.
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                // The UTC start time is converted to local time before the pattern is applied, so
                // the row shows the device's local wall-clock time.
                Text(
                    text = DateFormatting.formatter(
                        context,
                        "eee d/M/yy hm"
                    ).format(DateFormatting.toLocal(appointment.startDateTimeUtc)),
                    modifier = Modifier.alignByBaseline(),
                    style = MaterialTheme.typography.itemCaption.copy(
                        letterSpacing = 0.38.sp,
                    ),
                )
                Text(
                    text = appointment.durationText(),
                    modifier = Modifier
                        .padding(horizontal = currentAppDimens().spacing.medium)
                        .alignByBaseline(),
                    style = TextStyle(
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.06.sp,
                        lineHeight = 16.sp,
                    ),
                )
            }
            // A missing coach, or a coach without a name, falls back to the gym-staff wording that
            // names only the club.
            val coachName = appointment.coach?.name
            Text(
                text = coachName?.let {
                    // The club name and the coach name fill the two format arguments of this
                    // string in that order.
                    stringResource(R.string.coaching_club_with_coach, clubName, it)
                } ?: stringResource(R.string.coaching_gym_staff_at_club, clubName),
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.06.sp,
                    lineHeight = 16.sp,
                ),
            )
            if (isOnWaitlist) {
                // Only the badge depends on the waitlist flag; every other part of the row is the
                // same for waitlisted and confirmed appointments.
                WaitlistBadge()
            }
        }
        // The icon is purely decorative (no content description); showArrow only swaps the
        // drawable and does not change what a tap does.
        Icon(
            painter = painterResource(
                id = if (showArrow) {
                    R.drawable.ic_right_arrow
                } else {
                    R.drawable.ic_edit
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = currentAppDimens().spacing.small),
        )
    }
}

/**
 * Full-height details sheet for one appointment, with a close button, a title, a confirmed badge,
 * coach, time, location and duration rows, and a cancel button pinned to the bottom. Closing and
 * cancelling go only through onClose and onCancel.
 */
@Composable
fun ReservationBottomSheet(
    modifier: Modifier = Modifier,
    appointment: Appointment,
    clubName: String = "",
    onCancel: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    val context = LocalContext.current
    // The decor view is reached through the hosting activity; if the context has no activity, view
    // and insets are null and the fallback paths below apply.
    val view = context.findActivity()?.window?.decorView
    val insets = view?.rootWindowInsets

    // The status bar height in pixels is read one of two ways depending on the API level, so the
    // sheet can shrink by that amount.
    val topInset =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the inset comes from WindowInsets; it is null when the view or
            // its insets are not available.
            insets?.getInsets(WindowInsets.Type.statusBars())?.top
        } else {
            // Before API 30 the top of the visible display frame stands in for the status bar
            // height. If view is null the Rect stays all zero, so topInset becomes 0 and the sheet
            // keeps its full height.
            val rect = Rect()
            view?.getWindowVisibleDisplayFrame(rect)
            rect.top
        }

    // Height fraction of the sheet, shrunk so it stays below the status bar
    var offset by remember {
        // The fraction starts at 1 so the first layout uses the full height; the real value is
        // only known after the first placement.
        mutableFloatStateOf(1f)
    }

    // The fraction is recomputed on every placement from the Column's own measured height. For
    // example, with a 96 px inset and a 1920 px height it becomes 1 - 96/1920 = 0.95. A null inset
    // uses 0.05, which also gives 0.95.
    Column(
        modifier = modifier
            .fillMaxHeight(offset)
            .padding(currentAppDimens().spacing.regular)
            .onGloballyPositioned { coordinates ->
                offset = 1f - (topInset?.let { it.toFloat() / coordinates.size.height } ?: 0.05f)
            },
    ) {
        // The close icon is aligned to the end and only calls onClose; the sheet does not hide
        // itself.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .clickable { onClose() },
        )

        // Only CONSULTATION gets the consultation title; every other type, including any added
        // later, gets the personal-training title.
        val title = when (appointment.type) {
            Appointment.Type.CONSULTATION -> stringResource(id = R.string.coaching_appointment_details_fc_title)
            else -> stringResource(id = R.string.coaching_appointment_details_pt_title)
        }

        Text(
            text = title,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Bold),
        )
        // Uppercasing with Locale.ROOT gives the same result on every device language instead of
        // following locale-specific case rules.
        Text(
            text = stringResource(id = R.string.coaching_appointment_details_confirmed).uppercase(
                Locale.ROOT
            ),
            modifier = Modifier
                .background(MaterialTheme.colors.primary, shape = MaterialTheme.shapes.small)
                .padding(horizontal = 12.dp, vertical = currentAppDimens().spacing.small)
                .align(Alignment.CenterHorizontally),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
        regularDivider()

        // The label above the coach switches with the type in the same way as the title, and the
        // coach item receives possibly null name and avatar values.
        AppointmentDetailsListItem(
            text = when (appointment.type) {
                Appointment.Type.CONSULTATION -> stringResource(id = R.string.coaching_appointment_details_with)
                else -> stringResource(id = R.string.coaching_appointment_details_coached_by)
            },

            bottom = {
                AppointmentDetailsCoachItem(
                    name = appointment.coach?.name,
                    imageUrl = appointment.coach?.avatarUrl,
                )
            },
        )

        listDivider()

        // This pattern has a full year and no weekday, unlike the one in the list row, so the same
        // start time reads differently here.
        AppointmentDetailsIconListItem(
            text = stringResource(id = R.string.coaching_appointment_details_time),
            subtext = DateFormatting.formatter(
                context,
                "d/M/yyyy hm"
            ).format(DateFormatting.toLocal(appointment.startDateTimeUtc)),
        )

        listDivider()

        // Location is whatever clubName the caller passes; with the default it is the empty
        // string.
        AppointmentDetailsIconListItem(
            text = stringResource(id = R.string.coaching_appointment_details_location),
            subtext = clubName,
        )

        listDivider()

        AppointmentDetailsIconListItem(
            text = stringResource(id = R.string.coaching_appointment_details_duration),
            subtext = appointment.durationText(),
            icon = R.drawable.ic_clock,
        )
        listDivider()

        // The weighted spacer takes all free height in the Column, which pushes the cancel button
        // to the bottom of the sheet.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
        // The button label follows the same CONSULTATION-or-other split; tapping it only calls
        // onCancel, and any confirmation dialog is up to the caller.
        secondaryButton(
            text = when (appointment.type) {
                Appointment.Type.CONSULTATION -> stringResource(id = R.string.coaching_appointment_details_cancel_consultation)
                else -> stringResource(id = R.string.coaching_appointment_details_cancel_session)
            },
            modifier = Modifier.fillMaxWidth(),
            onClick = onCancel,
        )
    }
}

/**
 * Dialog asking whether to cancel a reservation that may be charged, with No, Yes and an optional
 * call button. The body states the charge window, built from the span between startTime and
 * endTime.
 */
@Composable
fun ShowCancelReservationChargeDialog(
    startTime: OffsetDateTime,
    endTime: OffsetDateTime,
    phone: String?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = {},
) {

    val context = LocalContext.current
    AlertDialog(
        buttons = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // No only calls onDismiss, the same callback used when the dialog is dismissed
                // from outside.
                Button(onClick = onDismiss) {
                    Text(text = stringResource(id = R.string.coaching_cancel_reservation_dialog_no))
                }

                Button(onClick = onConfirm) {
                    Text(text = stringResource(id = R.string.coaching_cancel_reservation_dialog_yes))
                }
                // A null phone hides the call button completely. An empty string still shows it
                // and builds a bare tel: URI.
                if (phone != null) {
                    Button(
                        onClick = {
                            // Opens the dialer with the gym's number, if any app can handle it
                            val callIntent = Intent(Intent.ACTION_DIAL)
                            callIntent.data = Uri.parse("tel:".plus(phone))
                            if (callIntent.resolveActivity(context.packageManager) != null) {
                                // Starting the dialer does not close the dialog or call onDismiss,
                                // so the dialog is still there when the user returns.
                                context.startActivity(callIntent)
                            }
                        }
                    ) {
                        Text(text = stringResource(id = R.string.call_gym))
                    }
                }
            }
        },
        onDismissRequest = onDismiss,
        title = {
            Text(text = stringResource(id = R.string.coaching_cancel_reservation_dialog_title))
        },
        text = {
            Text(
                text = stringResource(
                    R.string.class_details_cancel_dialog_charge_title,
                    formatCancellationCharge(startTime, endTime)
                ),
                textAlign = TextAlign.Justify,
            )
        },
    )
}

/**
 * Single-button notice that a cancellation went through. The button reuses the dialog's Yes string
 * and only dismisses.
 */
@Composable
fun ShowCancelReservationConfirmDialog(
    onDismiss: () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Button(onClick = onDismiss) {
                    Text(text = stringResource(id = R.string.coaching_cancel_reservation_dialog_yes))
                }
            }
        },
        title = {
            Text(text = stringResource(id = R.string.coaching_cancel_reservation_confirmed_title))
        },
    )
}


/**
 * Plain yes/no cancel confirmation with no charge text; the buttons are stacked and map directly
 * to onConfirm and onDismiss.
 */
@Composable
fun ShowCancelReservationConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = {},
) {

    CommonAlertDialog(
        title = stringResource(id = R.string.coaching_cancel_reservation_dialog_title),
        orientation = DialogButtonsOrientation.STACKED,
        confirmText = stringResource(id = R.string.coaching_cancel_reservation_dialog_yes),
        onConfirm = onConfirm,
        dismissText = stringResource(id = R.string.coaching_cancel_reservation_dialog_no),
        onDismiss = onDismiss,
    )
}

/**
 * Dialog shown when a cancellation cannot go ahead, with the charge window in its text. It offers
 * OK and, when a phone number is given, a call button whose label includes that number.
 */
@Composable
fun ShowCancelReservationDeniedDialog(
    startTime: OffsetDateTime,
    endTime: OffsetDateTime,
    phone: String?,
    onDismiss: () -> Unit = {},
) {

    val context = LocalContext.current
    AlertDialog(
        buttons = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This uses the platform's own OK string instead of an app resource.
                Button(onClick = onDismiss) {
                    Text(text = stringResource(id = android.R.string.ok))
                }
                if (phone != null) {
                    Button(
                        onClick = {
                            // Opens the dialer with the gym's number, if any app can handle it
                            val callIntent = Intent(Intent.ACTION_DIAL)
                            callIntent.data = Uri.parse("tel:".plus(phone))
                            if (callIntent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(callIntent)
                            }
                        }
                    ) {
                        Text(text = stringResource(R.string.call_gym_template, phone))
                    }
                }
            }
        },
        onDismissRequest = onDismiss,
        title = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Both lines sit inside the title slot; the dialog sets no separate text slot.
                Text(
                    text = stringResource(id = R.string.class_details_were_sorry),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(
                        R.string.class_details_cancel_dialog_denied_title_text,
                        formatCancellationCharge(startTime, endTime)
                    ),
                    textAlign = TextAlign.Center,
                )
            }
        },
    )

}

/**
 * Confirmation before leaving a waitlist; the shared dialog receives resource ids instead of
 * resolved strings.
 */
@Composable
fun ShowLeaveWaitlistDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = {},
) {

    CommonAlertDialog(
        titleRes = R.string.class_details_leave_waitlist_title,
        textRes = R.string.class_details_leave_waitlist_description,
        confirmRes = R.string.class_details_leave_waitlist_confirm,
        onConfirm = onConfirm,
        dismissRes = R.string.class_details_leave_waitlist_dismiss,
        onDismiss = onDismiss,
    )
}

/**
 * Acknowledgement after leaving a waitlist. Its single button reuses the leave-waitlist dismiss
 * string and only calls onDismiss.
 */
@Composable
fun ShowWaitlistLeftDialog(
    onDismiss: () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Button(onClick = onDismiss) {
                    Text(text = stringResource(id = R.string.class_details_leave_waitlist_dismiss))
                }
            }
        },
        title = {
            Text(text = stringResource(id = R.string.class_details_waitlist_left_title))
        },
    )
}

@Composable
fun formatCancellationCharge(
    startTime: OffsetDateTime,
    endTime: OffsetDateTime,
): String {
    val resources = LocalContext.current.resources
    // If endTime is before startTime the duration is negative, minutes is negative and the first
    // branch below is taken.
    val duration = Duration.between(startTime, endTime)

    // toMinutes truncates, so 90 minutes 59 seconds counts as 90 minutes, and the values below are
    // derived from this whole-minute count.
    val minutes = duration.toMinutes().toInt()
    // Seconds come from the truncated minutes, so displayHours and displayMinutes below always
    // describe whole minutes.
    val seconds = minutes * 60
    val hours = duration.toHours()
    val days = duration.toDays().toInt()

    // Up to 90 minutes the span is shown in minutes only, so 90 minutes reads as minutes and not
    // as 1 hour 30 minutes.
    return when {
        minutes <= 90 -> resources.getQuantityString(
            R.plurals.class_details_cancel_dialog_charge_minutes,
            minutes,
            minutes
        )
        // For example, 150 minutes gives hours = 2: seconds = 9000, displayHours = 2,
        // displayMinutes = 30, which selects the hours-and-minutes string.
        hours < 24 -> {
            val displayHours = seconds / 3600 % 24
            val displayMinutes = seconds / 60 % 60
            when {
                // A whole number of hours, such as 120 minutes, gives displayMinutes = 0 and shows
                // hours only ("2").
                displayMinutes == 0 -> resources.getQuantityString(
                    R.plurals.class_details_cancel_dialog_charge_hours,
                    displayHours,
                    displayHours
                )
                displayHours == 0 -> resources.getQuantityString(
                    R.plurals.class_details_cancel_dialog_charge_minutes,
                    displayMinutes,
                    displayMinutes
                )
                else -> stringResource(
                    R.string.class_details_cancel_dialog_charge_hours_and_minutes,
                    resources.getQuantityString(
                        R.plurals.class_details_cancel_dialog_charge_hours,
                        displayHours,
                        displayHours
                    ),
                    resources.getQuantityString(
                        R.plurals.class_details_cancel_dialog_charge_minutes,
                        displayMinutes,
                        displayMinutes
                    )
                )
            }
        }
        else -> {
            // Days come from the truncated toDays, and the remaining hours are the total hours
            // modulo 24. For example, 1620 minutes gives days = 1, displayHours = 27 % 24 = 3 and
            // displayMinutes = 0, which selects days and hours.
            val displayDays = days
            val displayHours = seconds / 3600 % 24
            val displayMinutes = seconds / 60 % 60

            when {
                // Exact days, such as 2880 minutes, give 2 days with no hours or minutes.
                displayHours == 0 && displayMinutes == 0 -> resources.getQuantityString(
                    R.plurals.class_details_cancel_dialog_charge_days,
                    displayDays,
                    displayDays
                )
                // A span with days and minutes but no hours, such as 1470 minutes (1 day, 0 hours,
                // 30 minutes), leaves the hour part out of the text.
                displayHours == 0 -> stringResource(
                    R.string.class_details_cancel_dialog_charge_days_and_minutes,
                    resources.getQuantityString(
                        R.plurals.class_details_cancel_dialog_charge_days,
                        displayDays,
                        displayDays
                    ),
                    resources.getQuantityString(
                        R.plurals.class_details_cancel_dialog_charge_minutes,
                        displayMinutes,
                        displayMinutes
                    ),
                )
                // The last case, with days, hours and minutes all non-zero, falls to the
                // three-part string after this one.
                displayMinutes == 0 -> stringResource(
                    R.string.class_details_cancel_dialog_charge_days_and_hours,
                    resources.getQuantityString(
                        R.plurals.class_details_cancel_dialog_charge_days,
                        displayDays,
                        displayDays
                    ),
                    resources.getQuantityString(
                        R.plurals.class_details_cancel_dialog_charge_hours,
                        displayHours,
                        displayHours
                    ),
                )
                else -> stringResource(
                    R.string.class_details_cancel_dialog_charge_days_hours_min,
                    resources.getQuantityString(
                        R.plurals.class_details_cancel_dialog_charge_days,
                        displayDays,
                        displayDays
                    ),
                    resources.getQuantityString(
                        R.plurals.class_details_cancel_dialog_charge_hours,
                        displayHours,
                        displayHours
                    ),
                    resources.getQuantityString(
                        R.plurals.class_details_cancel_dialog_charge_minutes,
                        displayMinutes,
                        displayMinutes
                    ),
                )
            }
        }
    }
}
