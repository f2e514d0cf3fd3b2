/*
 * Shows a one-button alert for a scheduling error and composes nothing when there is no error. The
 * title comes from a short check: two error kinds share a "problem" title and every other kind
 * gets a "sorry" title. The message resource is picked per error subtype. For BookingBlocked it
 * also depends on the active service, and a null pick leaves the dialog with no message. The
 * confirm button hands control back through onDismiss.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.data.SchedulingError

@Composable
fun ScheduleErrorDialog(
    error: SchedulingError?,
    activeService: CoachingService,
    onDismiss: () -> Unit
) {
    // Returning before any stringResource call means a null error composes no dialog and resolves
    // no strings.
    if (error == null) return
    // For example, SessionFull is not one of the two listed kinds, so it falls through to the
    // sorry title even though it has its own message.
    val title = stringResource(
        when (error) {
            is SchedulingError.AlreadyRegistered -> R.string.scheduling_problem_dialog_title
            is SchedulingError.BookingBlocked -> R.string.scheduling_problem_dialog_title
            else -> R.string.sorry_dialog_title
        }
    )
    // No message is shown when a blocked booking belongs to another service
    val message = when (error) {
        is SchedulingError.SessionFull -> R.string.session_full_dialog_message
        is SchedulingError.OutOfInventory -> R.string.out_of_inventory_dialog_message
        is SchedulingError.AlreadyRegistered -> R.string.already_registered_dialog_message
        is SchedulingError.BookingBlocked -> when (activeService) {
            // Each of the three listed services maps to its own blocked-booking text, so
            // PERSONAL_TRAINING yields the pt message.
            CoachingService.GROUP_TRAINING -> R.string.booking_blocked_gt_dialog_message
            CoachingService.FITNESS_CONSULTATION -> R.string.booking_blocked_fc_dialog_message
            CoachingService.PERSONAL_TRAINING -> R.string.booking_blocked_pt_dialog_message
            else -> null
        }
        is SchedulingError.StaffNotAvailable -> R.string.staff_not_available_dialog_message
        is SchedulingError.RegistrationClosed -> R.string.registration_closed_dialog_message
        is SchedulingError.InvalidStaffSetup -> R.string.invalid_staff_setup_dialog_message
        is SchedulingError.InvalidInventory -> R.string.invalid_inventory_dialog_message
        is SchedulingError.SessionNotAvailable -> R.string.session_not_available_dialog_message
        is SchedulingError.PastCancelByDate -> R.string.past_cancel_by_date_dialog_message
        is SchedulingError.WaitlistNotAvailable -> R.string.waitlist_not_available_dialog_message
        is SchedulingError.AlreadyWaitlisted -> R.string.already_waitlisted_dialog_message
        else -> R.string.error_unknown
    }?.let { stringResource(it) }
    // Confirm forwards to onDismiss, and this function keeps composing the dialog for as long as
    // error is non-null.
    CommonAlertDialog(
        title = title,
        text = message,
        confirmText = stringResource(R.string.ok),
        onConfirm = onDismiss
    )
}
