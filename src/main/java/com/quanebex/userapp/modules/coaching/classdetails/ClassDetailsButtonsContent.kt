/*
 * Renders the action area of a class details screen: one main button chosen from the booking and
 * waitlist flags, an optional availability line, and a front-desk button for paid classes with few
 * sessions. All inputs are fixed constructor values, so the caller builds a fresh instance with
 * current values and invokes it from a composable. The ClassDetailsViewModel.State value drives
 * every button's loading and enabled flags.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.content.res.Resources
import androidx.compose.foundation.layout.e
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.secondaryButton

internal class ClassDetailsButtonsContent(
    private val showAvailability: Boolean,
    private val isFreeClass: Boolean,
    private val sessionsAvailable: Int,
    private val isBooked: Boolean,
    private val isOnWaitlist: Boolean,
    private val canLeaveWaitlist: Boolean,
    private val canBook: Boolean,
    private val state: ClassDetailsViewModel.State,
    private val onCancel: () -> Unit,
    private val buttonsEnabled: Boolean,
    private val onLeaveWaitlist: () -> Unit,
    private val onJoinWaitlist: () -> Unit,
    private val reserveEnabled: Boolean,
    private val resources: Resources,
    private val onBook: () -> Unit
) {
    /**
     * Exactly one main button is drawn, and the checks run in order: booked, waitlisted with leave
     * allowed, waitlisted without booking, not bookable, else reserve. The first true test wins,
     * so isBooked overrides every waitlist flag.
     */
    @Composable
    operator fun invoke() {
        if (isBooked) {
            // Any state other than IDLE shows the cancelling text, but enabled only excludes BUSY.
            // For example, RESERVING with buttonsEnabled true passes isLoading = true and enabled
            // = true together.
            secondaryButton(
                text = stringResource(R.string.class_details_cancel),
                modifier =
                    Modifier
                        .e(1f),
                loadingText = stringResource(R.string.class_details_cancelling),
                isLoading = state != ClassDetailsViewModel.State.IDLE,
                onClick = onCancel,
                enabled = buttonsEnabled && state != ClassDetailsViewModel.State.BUSY
            )
        } else if (isOnWaitlist && canLeaveWaitlist) {
            secondaryButton(
                text =
                    stringResource(R.string.class_details_leave_waitlist),
                modifier =
                    Modifier
                        .e(1f),
                loadingText = stringResource(R.string.class_details_leaving_waitlist),
                isLoading = state != ClassDetailsViewModel.State.IDLE,
                onClick = onLeaveWaitlist,
                enabled = buttonsEnabled && state != ClassDetailsViewModel.State.BUSY
            )
        } else if (isOnWaitlist && !canBook) {
            // This branch needs the user on the waitlist, unable to leave it and unable to book.
            // It is enabled only when state is exactly IDLE and reserveEnabled is true.
            primaryButton(
                text =
                    stringResource(R.string.class_details_join_waitlist),
                modifier =
                    Modifier
                        .e(1f),
                loadingText = stringResource(R.string.class_details_joining_waitlist),
                isLoading = state != ClassDetailsViewModel.State.IDLE,
                onClick = onJoinWaitlist,
                enabled = reserveEnabled && state == ClassDetailsViewModel.State.IDLE
            )
        } else if (!canBook) {
            // The button is passed enabled = false. Its label is the session-full string unless
            // isOnWaitlist is true.
            val sessionFullAction: () -> Unit = SessionFullButton.getInstance()
            val sessionFullSemanticsText =
                if (canBook || !isOnWaitlist) {
                    stringResource(R.string.class_details_session_full)
                } else {
                    stringResource(R.string.class_details_join_waitlist)
                }
            primaryButton(
                text = sessionFullSemanticsText,
                modifier =
                    Modifier
                        .e(1f),
                onClick = sessionFullAction,
                enabled = false
            )
        } else {
            // In this default branch the slot is bookable and not booked. RESERVING uses the
            // reserving string as both text and loadingText. For example, IDLE with reserveEnabled
            // true gives an enabled, non-loading Reserve button, and any other state disables it.
            val reserveLabel: String = if (state == ClassDetailsViewModel.State.RESERVING) {
                stringResource(R.string.class_details_reserving)
            } else {
                resources.getString(R.string.class_details_reserve)
            }

            primaryButton(
                text = reserveLabel,
                modifier = Modifier
                    .e(1f),
                loadingText = reserveLabel,
                isLoading = state != ClassDetailsViewModel.State.IDLE,
                onClick = onBook,
                enabled = reserveEnabled && state == ClassDetailsViewModel.State.IDLE
            )
        }
        // The free-class label or session count is shown only when showAvailability is true
        if (showAvailability) {
            // A free class shows the free-class string. Otherwise sessionsAvailable both picks the
            // plural form and fills the format argument, so in English 1 selects the singular form
            // and 3 the plural form with 3 inserted.
            val availabilityText =
                if (isFreeClass) {
                    stringResource(R.string.class_details_free_class)
                } else {
                    resources.getQuantityString(
                        R.plurals.class_details_sessions_available,
                        sessionsAvailable,
                        sessionsAvailable
                    )
                }
            Text(
                availabilityText
            )
        }

        // This does not depend on the main-button branch. Any non-free class with 4 or fewer
        // sessions, including 0 or a negative count, gets an extra button. It is enabled only in
        // IDLE, and tapping it calls the same onBook callback as Reserve.
        if (!isFreeClass) {
            if (sessionsAvailable <= 4) {
                Button(
                    onClick = onBook,
                    enabled = state == ClassDetailsViewModel.State.IDLE
                ) {
                    Text(stringResource(R.string.class_details_contact_front_desk))
                }
            }
        }
    }
}
