/*
 * Confirmation UI for cancelling a coaching reservation. Three alert dialogs share
 * CommonAlertDialog: one warns that cancelling now brings a charge but still allows it, one says
 * cancelling is no longer allowed and can only be closed, and one plainly asks yes or no. The
 * sheet asks the same question while showing the appointment's name, time and place. None of these
 * cancels anything; each only forwards the member's choice through onConfirm or onDismiss.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.shared.components.CommonAlertDialog
import java.time.OffsetDateTime

/**
 * Late cancellation that is still allowed: notice is filled into the charge text, the confirm
 * button goes ahead anyway, and both the No button and a tap outside call onDismiss.
 */
@Composable
fun CancelChargeDialog(startTime: OffsetDateTime, title: String, notice: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The start time is appended through OffsetDateTime's toString, so it appears in ISO-8601 form
    // with its offset rather than in a localized format.
    CommonAlertDialog(
        title = "$title $startTime",
        text = stringResource(R.string.class_details_cancel_dialog_charge_title, notice),
        confirmText = stringResource(R.string.class_details_cancel_anyway),
        onConfirm = onConfirm,
        dismissText = stringResource(R.string.coaching_cancel_reservation_dialog_no),
        onDismiss = onDismiss,
        onDismissRequest = onDismiss
    )
}

/**
 * Cancellation refused: the only button, OK, calls onDismiss, as a tap outside does, so this
 * dialog offers no way to cancel.
 */
@Composable
fun CancelDeniedDialog(startTime: OffsetDateTime, title: String, notice: String, onDismiss: () -> Unit) {
    CommonAlertDialog(
        title = "$title $startTime",
        text = stringResource(R.string.class_details_cancel_dialog_denied_title_text, notice),
        confirmText = stringResource(R.string.ok),
        onConfirm = onDismiss,
        onDismissRequest = onDismiss
    )
}

/**
 * The plain question, with no body text; Yes calls onConfirm, while No and a tap outside call
 * onDismiss.
 */
@Composable
fun CancelReservationDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    CommonAlertDialog(
        title = stringResource(R.string.coaching_cancel_reservation_dialog_title),
        confirmText = stringResource(R.string.coaching_cancel_reservation_dialog_yes),
        onConfirm = onConfirm,
        dismissText = stringResource(R.string.coaching_cancel_reservation_dialog_no),
        onDismiss = onDismiss,
        onDismissRequest = onDismiss
    )
}

/** Bottom sheet asking to cancel one reservation: its name, time and place, then cancel or keep. */
@Composable
fun CancelReservationSheet(appointment: Appointment, locationName: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = stringResource(R.string.coaching_cancel_reservation_dialog_title), style = MaterialTheme.typography.h6)
        Text(text = appointment.name)
        // Printed through toString, with no formatting applied here.
        Text(text = appointment.startDateTimeUtc.toString())
        Text(text = locationName)
        // Cancelling is the filled button and keeping the reservation the outlined one below it;
        // both span the full width.
        Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.coaching_cancel_reservation_dialog_yes))
        }
        OutlinedButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.coaching_cancel_reservation_dialog_no))
        }
    }
}
