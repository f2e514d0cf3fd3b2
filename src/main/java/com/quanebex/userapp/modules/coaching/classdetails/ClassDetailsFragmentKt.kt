/*
 * Renders the details of one coaching class in Compose and the dialogs around cancelling a booking
 * or leaving a waitlist. The model-bound ClassDetailsScreen reads the appointment and view-model
 * state, derives display flags from them, and passes everything to the stateless overload. The
 * stateless overload draws the rows and a single bottom action button, all inside a
 * ContactGymBottomSheet. Each Show… composable watches one piece of model state, shows its dialog
 * while that state holds, and writes the state back when the dialog is dismissed. Errors from the
 * model reach the snackbar through a LaunchedEffect.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.auth.presentation.shared.RegularDivider
import com.quanebex.userapp.modules.coaching.components.CancelReservationDialog
import com.quanebex.userapp.modules.coaching.components.CoachingScaffold
import com.quanebex.userapp.modules.coaching.components.ContactGymBottomSheet
import com.quanebex.userapp.modules.coaching.components.ShowCancelReservationChargeDialog
import com.quanebex.userapp.modules.coaching.components.ShowCancelReservationConfirmDialog
import com.quanebex.userapp.modules.coaching.components.ShowCancelReservationDeniedDialog
import com.quanebex.userapp.modules.coaching.components.ShowLeaveWaitlistDialog as ShowLeavingWaitlistDialog
import com.quanebex.userapp.modules.coaching.components.ShowWaitlistLeftDialog as ShowLeftWaitlistDialog
import com.quanebex.userapp.modules.coaching.data.AppointmentAttendeeHelper
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import com.quanebex.userapp.modules.coaching.data.appointmentDescription
import com.quanebex.userapp.modules.coaching.data.appointmentLabel
import com.quanebex.userapp.modules.coaching.data.attendeeCount
import kotlinx.coroutines.launch
import util.isSet
import java.time.OffsetDateTime
import java.util.Locale

/**
 * One row of the details list. The label takes the remaining width through weight(1f), so content
 * sits at the row's right edge. When trailing is non-null, it is placed below the row after a
 * divider; when it is null, neither the divider nor trailing is drawn.
 */
@Composable
fun ClassDetailsListItem(
    label: String = "",
    content: @Composable () -> Unit = {},
    trailing: (@Composable () -> Unit)? = null
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold)
            )
            content()
        }
        if (trailing != null) {
            RegularDivider()
            trailing()
        }
    }
}

/**
 * Stateless screen. Every parameter has a default, so the screen can be composed from plain values
 * without a view model.
 */
@Composable
fun ClassDetailsScreen(
    state: ClassDetailsViewModel.State = ClassDetailsViewModel.State.IDLE,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    label: String = "",
    type: Appointment.Type = Appointment.Type.GROUP_TRAINING,
    coachName: String? = "",
    coachPhotoUrl: String = "",
    startTime: OffsetDateTime = OffsetDateTime.now(),
    description: String = "",
    capacity: Int = 0,
    capacityTotal: Int? = 0,
    club: ClubProfile? = null,
    waitlistPosition: Int = 0,
    isBooked: Boolean = false,
    isOnWaitlist: Boolean = false,
    isFull: Boolean = false,
    isWaitlisted: Boolean = false,
    sessionsAvailable: Int? = null,
    resources: Int? = null,
    showAvailability: Boolean = false,
    isFreeClass: Boolean = false,
    canBook: Boolean = false,
    canLeaveWaitlist: Boolean = false,
    onBook: () -> Unit = {},
    onJoinWaitlist: () -> Unit = {},
    onLeaveWaitlist: () -> Unit = {},
    onCancel: () -> Unit = {},
    onCoachClick: () -> Unit = {},
    content: @Composable () -> Unit = {},
    buttonsEnabled: Boolean = false,
    reserveEnabled: (Boolean) -> Unit = {},
    onCancelCharge: () -> Unit = {},
    onCancelConfirm: () -> Unit = {}
) {
    val context = LocalContext.current
    val contextResources = context.resources
    // The reserve button needs this flag unless the class is free.
    val resourcesAvailable = isSet(resources)

    // Group classes get a description picked from the class name
    val typeDescription: String? = when (type) {
        Appointment.Type.GROUP_TRAINING -> {
            // Lowercasing with Locale.ROOT keeps the keyword match independent of the device
            // language. The first matching keyword wins, so a name such as "Base Burn" gets the
            // base description.
            val lowerName = label.lowercase(Locale.ROOT)
            when {
                lowerName.contains("base") -> stringResource(R.string.class_details_base_description)
                lowerName.contains("burn") -> stringResource(R.string.class_details_burn_description)
                lowerName.contains("build") -> stringResource(R.string.class_details_build_description)
                else -> null
            }
        }
        // Small group training gets one fixed description whatever its name; any other type yields
        // null and falls back to the plain description below.
        Appointment.Type.SMALL_GROUP_TRAINING -> stringResource(R.string.class_details_sgt_description)
        else -> null
    }

    // A null club becomes empty strings, so the bottom sheet always receives non-null text.
    val clubName = club?.displayName() ?: ""
    val email = club?.email ?: ""
    val phoneNumber = club?.phoneNumber ?: ""

    // The trailing lambda is the sheet's content; the screen itself is drawn inside the sheet.
    ContactGymBottomSheet(
        clubName,
        email,
        phoneNumber,
        buttonsEnabled,
        reserveEnabled,
        onCancelCharge,
        onCancelConfirm
    ) {
        // While a reservation is in progress, the whole scaffold is dimmed to 60% opacity. The
        // bottom button below is disabled by the same RESERVING check.
        CoachingScaffold(
            Modifier.alpha(if (state == ClassDetailsViewModel.State.RESERVING) 0.6f else 1f),
            { content() },
            rememberScaffoldState(snackbarHostState = snackbarHostState),
            bottomBar = {
                val enabled = state != ClassDetailsViewModel.State.RESERVING
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    // The branch order sets priority: booked, then waitlisted, then full, then
                    // reserve. A class that is both booked and full shows only Cancel. A full
                    // class with showAvailability false shows no button at all.
                    when {
                        isBooked -> Button(onClick = onCancel, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
                            Text(contextResources.getString(R.string.class_details_cancel))
                        }
                        isWaitlisted -> Button(
                            onClick = onLeaveWaitlist,
                            enabled = enabled && canLeaveWaitlist,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // The waitlist position is formatted into the button text; a missing
                            // position arrives here as 0.
                            Text(contextResources.getString(R.string.class_details_leave_waitlist, waitlistPosition))
                        }
                        isFull -> if (showAvailability) {
                            Button(onClick = onJoinWaitlist, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
                                Text(contextResources.getString(R.string.class_details_join_waitlist))
                            }
                        }
                        else -> Button(
                            onClick = onBook,
                            enabled = enabled && canBook && (isFreeClass || resourcesAvailable),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(contextResources.getString(R.string.class_details_reserve))
                        }
                    }
                }
            },
            content = {
                // CoachingScaffold already scrolls its content; a second vertical scroll inside it fails to measure.
                Column(Modifier.fillMaxSize().padding(16.dp)) {
                    ClassDetailsListItem(label)
                    // The coach row uses the coach name as its label, and its button shows the
                    // club's display name. A null coach name gives an empty label.
                    ClassDetailsListItem(coachName.orEmpty(), content = {
                        TextButton(onClick = onCoachClick) { Text(club?.displayName().orEmpty()) }
                    })
                    // DateUtils formats the instant in the device's time zone and locale, showing
                    // both date and time.
                    ClassDetailsListItem(
                        DateUtils.formatDateTime(
                            context,
                            startTime.toInstant().toEpochMilli(),
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
                        )
                    )
                    if (showAvailability) {
                        // A null total is shown as 0, so three attendees with an unknown total
                        // read "3 / 0".
                        ClassDetailsListItem("$capacity / ${capacityTotal ?: 0}")
                    }
                    // A type-based description replaces the appointment's own description whenever
                    // one was found above.
                    Text(typeDescription ?: description)
                }
            }
        )
    }
}

/**
 * Adapter from the view model to the stateless screen. It creates the snackbar state that the
 * error collector and the scaffold share.
 */
@Composable
fun ClassDetailsScreen(
    model: ClassDetailsViewModel,
    content: @Composable () -> Unit = {}
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Keyed on model.errors, the collector restarts if that object changes and is cancelled when
    // the screen leaves composition.
    LaunchedEffect(model.errors) {
        collectClassDetailsErrors(model, snackbarHostState, context)
    }
    val state = model.state

    val appointment = model.appointment
    val coach = appointment.coach
    val coachName = coach?.name
    val coachPhoto = coach?.avatarUrl ?: ""
    // This is the number of attendees; the total capacity is passed separately as capacityTotal.
    val capacity = attendeeCount(appointment)

    ClassDetailsScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        label = appointmentLabel(appointment),
        type = appointment.type,
        coachName = coachName,
        coachPhotoUrl = coachPhoto,
        startTime = appointment.startDateTimeUtc,
        description = appointmentDescription(appointment),
        capacity = capacity,
        capacityTotal = appointment.capacity,
        club = model.club,
        waitlistPosition = appointment.waitPosition ?: 0,
        isBooked = model.isBooked,
        isOnWaitlist = model.isOnWaitlist,
        isFull = AppointmentAttendeeHelper.getRemainingSpots(appointment) == 0,
        isWaitlisted = model.isWaitlisted,
        sessionsAvailable = model.reservedCount.value,
        resources = model.reservedCount.value,
        showAvailability = model.hasAvailability,
        isFreeClass = appointment.inventoryId == "0",
        canBook = model.hasAvailability,
        canLeaveWaitlist = model.isOnWaitlist,
        onBook = OnReserve(model),
        onJoinWaitlist = OnReserve(model),
        onLeaveWaitlist = ToggleLeaveWaitlistDialog(model),
        onCancel = OnCancel(model),
        onCoachClick = { OnContactGymShow(model)(true) },
        content = content,
        buttonsEnabled = model.isRefreshing.value,
        reserveEnabled = OnContactGymShow(model),
        onCancelCharge = OnCallClick(model),
        onCancelConfirm = OnEmailClick(model)
    )
}

/**
 * Shown while the cancel status is CHARGE. Confirming calls onCancelRequested. Dismissing resets
 * the status to INITIAL through copy, so the stored appointment is kept.
 */
@Composable
fun ShowCancelChargeDialog(model: ClassDetailsViewModel) {
    if (model.cancelState.status == CancelStatus.CHARGE) {
        val item = model.cancelState.appointment
        ShowCancelReservationChargeDialog(
            item.cancelByDateTimeUtc,
            item.startDateTimeUtc,
            model.club.phoneNumber,
            { model.onCancelRequested() },
            { model.cancelState = model.cancelState.copy(status = CancelStatus.INITIAL) }
        )
    }
}

/**
 * Unlike the status-driven dialogs, this one follows its own boolean flag, which dismissal clears.
 */
@Composable
fun ShowCancelConfirmDialog(model: ClassDetailsViewModel) {
    if (model.showCancelConfirmDialog.value) {
        ShowCancelReservationConfirmDialog { model.showCancelConfirmDialog.value = false }
    }
}

/**
 * Shown while the status is DENIED. It takes a single callback, which returns the status to
 * INITIAL.
 */
@Composable
fun ShowCancelDeniedDialog(model: ClassDetailsViewModel) {
    if (model.cancelState.status == CancelStatus.DENIED) {
        val item = model.cancelState.appointment
        ShowCancelReservationDeniedDialog(
            item.cancelByDateTimeUtc,
            item.startDateTimeUtc,
            model.club.phoneNumber,
            { model.cancelState = model.cancelState.copy(status = CancelStatus.INITIAL) }
        )
    }
}

/**
 * Shown while the status is CONFIRM. Because the three cancel dialogs key on different statuses,
 * at most one of them is visible at a time.
 */
@Composable
fun ShowCancelReservationDialog(model: ClassDetailsViewModel) {
    if (model.cancelState.status == CancelStatus.CONFIRM) {
        CancelReservationDialog(
            { model.onCancelRequested() },
            { model.cancelState = model.cancelState.copy(status = CancelStatus.INITIAL) }
        )
    }
}

/**
 * Shown while isSaving is true. Confirming launches the suspend onLeaveWaitlist in viewModelScope,
 * so the call is not tied to this composition. Dismissing uses the same toggle handler as the
 * screen's leave-waitlist button.
 */
@Composable
fun ShowLeaveWaitlistDialog(model: ClassDetailsViewModel) {
    if (model.isSaving.value) {
        ShowLeavingWaitlistDialog(
            { model.viewModelScope.launch { model.onLeaveWaitlist() } },
            ToggleLeaveWaitlistDialog(model)
        )
    }
}

/**
 * Shown while isDialogVisible is true; dismissing sets it back to false.
 */
@Composable
fun ShowWaitlistLeftDialog(model: ClassDetailsViewModel) {
    if (model.isDialogVisible.value) {
        ShowLeftWaitlistDialog { model.isDialogVisible.value = false }
    }
}
