/*
 * Builds the state for a coaching session confirmation screen from a ConfirmationModel passed as a
 * navigation argument. The first init block reads that argument and throws if it is missing or
 * null. The second init block then reads the waitlist feature flag in a coroutine and sends one
 * screen-tracking event, chosen by coaching service. onDone hands the single Initial state to
 * coordinate.
 */
package com.quanebex.userapp.modules.coaching.confirmation

import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.coaching.data.AppointmentAttendeeHelper
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.launch
import util.isSet
import java.io.Serializable

internal class SessionConfirmationViewModel
    constructor(
        savedStateHandle: SavedStateHandle,
        analytics: IAnalytics,
        private val ldManager: LDManager,
    ) : BaseViewModel<BaseViewModel.UiState>(null) {
        val model: ConfirmationModel

        // Reads and validates the required "model" navigation argument.
        init {
            if (!savedStateHandle.contains("model")) {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }
            // The check looks only at the ConfirmationModel class, not at the stored value, so for
            // a given build it either always passes or always throws.
            if (!Parcelable::class.java.isAssignableFrom(ConfirmationModel::class.java) &&
                !Serializable::class.java.isAssignableFrom(ConfirmationModel::class.java)
            ) {
                throw UnsupportedOperationException(
                    ConfirmationModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            // A key that is present but holds null gets past the contains check and throws here
            // instead.
            model = savedStateHandle.get<ConfirmationModel>("model")
                ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
        }

        // This is Compose state, so readers recompose when it changes; it stays false until the
        // flag lookup finishes.
        val waitlistEnabled = mutableStateOf(false)

        // Kotlin runs init blocks in declaration order, so model is already assigned when this
        // block runs; work launched in viewModelScope is cancelled when the view model is cleared.
        init {
            viewModelScope.launch {
                // The flag is read before tracking, so the waitlist properties below use the
                // fetched value; false is the fallback value.
                waitlistEnabled.value = ldManager.identifiedBoolVariation(
                    LDFlag.SCHEDULING_WAITLIST.key,
                    false,
                )

                // A service other than these three sends no screen event.
                if (model.coachingService == CoachingService.PERSONAL_TRAINING) {
                    analytics.trackScreen("Personal Training Confirmation")
                } else if (model.coachingService == CoachingService.FITNESS_CONSULTATION) {
                    analytics.trackScreen("Fitness Consultation Confirmation")
                } else if (model.coachingService == CoachingService.GROUP_TRAINING) {
                    val appt = model.appointment
                    // A missing coach is sent as "Gym Staff" with id 0. With the flag off, all
                    // three waitlist properties are null. With it on, isWaitlisted is true only
                    // when capacity is above zero and no spot is free, so capacity 0 gives false.
                    analytics.trackScreen(
                        "Group Training Confirmation",
                        IAnalytics.ScreenProps.GroupSessionConfirmationProps(
                            coachName = appt.coach?.displayName ?: "Gym Staff",
                            coachId = appt.coach?.id ?: 0L,
                            sessionName = appt.name,
                            sessionDuration = appt.durationInMinutes,
                            sessionDate = appt.startDateTimeUtc,
                            sessionTime = appt.startDateTimeUtc,
                            sessionLocation = model.clubName,
                            spotsLeft = AppointmentAttendeeHelper.getRemainingSpots(appt) ?: 0,
                            isWaitlisted = if (waitlistEnabled.value) appt.capacity > 0 && !AppointmentAttendeeHelper.hasAvailableSpots(appt) else null,
                            waitlistCount = if (waitlistEnabled.value) appt.waitingCount else null,
                            onWaitlist = if (waitlistEnabled.value) isSet(appt.waitPosition) else null,
                        ),
                    )
                }
            }
        }

        // Initial is the only state this model defines.
        fun onDone() = coordinate(UiState.Initial)

        sealed class UiState : BaseViewModel.UiState {
            object Initial : UiState()
        }
    }
