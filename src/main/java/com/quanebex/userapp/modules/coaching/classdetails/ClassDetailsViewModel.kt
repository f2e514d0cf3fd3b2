package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.bind
import com.quanebex.userapp.modules.coaching.confirmation.ConfirmationModel
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.data.toAppointment
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.SchedulingError
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import reporting.AnalyticsEvent
import reporting.ErrorReporter

class ClassDetailsViewModel @Inject constructor(
    private val userService: UserService,
    private val analytics: IAnalytics,
    private val schedulingService: SchedulingService,
) {
    val state = MutableStateFlow(State.IDLE)
    val appointment = MutableStateFlow<Appointment?>(null)
    val club = MutableStateFlow<ClubProfile?>(null)
    val reservedCount = MutableStateFlow(0)
    val isSaving = MutableStateFlow(false)
    val membershipId = MutableStateFlow<Long?>(null)
    val isFull = MutableStateFlow(false)

    val isDialogVisible = MutableStateFlow(false)
    enum class State { IDLE, BUSY, RESERVING }

    sealed class UiEvent {
        data class SessionConfirmation(val confirmation: ConfirmationModel) : UiEvent()
    }

    private fun setState(state: State) {
        this.state.value = state
    }

    /**
     * Throws if no appointment has been loaded, so callers must set appointment before leaving the
     * waitlist or reserving.
     */
    private fun getAppointment() = appointment.value!!
    /**
     * Same rule for club: both flows read it before any request is sent.
     */
    private fun getClub() = club.value!!

    suspend fun onLeaveWaitlist() {
        coroutineScope {
            isSaving.value = false
            // With no signed-in user or no membership, the call returns silently and the state
            // stays as it was.
            val membership = userService.currentUser.first()?.membership ?: return@coroutineScope
            try {
                setState(State.BUSY)
                val afNumber = getClub().afNumber
                when(val response = schedulingService.leaveWaitlist(afNumber, getAppointment().appointmentId)) {
                    is ApiResult.Success -> {
                        // The three follow-ups run concurrently, and joinAll waits for all of
                        // them, so the appointment is refreshed and the dialog is shown only after
                        // every one has finished.
                        listOf(
                            launch {
                                leaveWaitlistLabel(afNumber)
                            },
                            launch {
                                leaveWaitlistPending(afNumber)
                            },
                            launch {
                                leaveWaitlistMembership()
                            }
                        ).joinAll()
                        // Read again after the jobs finish, so the refresh uses whatever
                        // appointment value is current by then.
                        val updatedAppointment = getAppointment()
                        refreshGroupSession(afNumber, updatedAppointment)
                        isDialogVisible.value = true
                    }
                    is ApiResult.Failure -> throw response.error ?: UnknownError()
                }
            } catch (ex: Exception) {
                // SchedulingError is not reported to ErrorReporter; every exception, reported or
                // not, still goes to processException.
                if (ex !is SchedulingError) {
                    ErrorReporter.report(
                        AnalyticsEvent.WaitlistLeaveFailed(
                            membershipId = membership.id,
                            appointmentId = getAppointment().appointmentId,
                            startDateTimeUtc = getAppointment().startDateTimeUtc,
                            endDateTimeUtc = getAppointment().startDateTimeUtc
                                .plusMinutes(getAppointment().durationInMinutes.toLong())
                        ),
                        ex
                    )
                }
                processException(ex)
            } finally {
                // Runs on success, failure and cancellation, so the UI never stays in BUSY.
                setState(State.IDLE)
            }
        }
    }

    suspend fun reserve() { // this functions for both book and reserve
        coroutineScope {
            // Without a membership there is nothing to book against, so this returns before
            // entering RESERVING.
            val membership = userService.currentUser.first()?.membership ?: return@coroutineScope
            try {
                setState(State.RESERVING)
                val club = getClub()
                // isFull picks the call: when true the class is booked with its start time and
                // duration, otherwise only a waitlist join is sent.
                val appointmentEntityResource = if (isFull.value) {
                    schedulingService.bookClass(
                        club.afNumber,
                        getAppointment().appointmentId,
                        getAppointment().startDateTimeUtc,
                        getAppointment().durationInMinutes
                    ).bind()
                } else {
                    schedulingService.joinWaitlist(
                        club.afNumber,
                        getAppointment().appointmentId
                    ).bind()
                }
                // bind() either yields the success value or throws, so a failed request ends up in
                // the catch block below.
                val appointmentEntity =
                    appointmentEntityResource.appointment.toAppointment(membershipId.value)
                // The waitlist analytics event is logged only on the joinWaitlist branch and only
                // after that call succeeded.
                if (!isFull.value) {
                    analytics.logEvent(IAnalytics.GroupTrainingJoinedWaitlist)
                }
                emitUiEvent(UiEvent.SessionConfirmation(ConfirmationModel(
                    coaching = CoachingService.GROUP_TRAINING,
                    appointment = appointmentEntity,
                    clubName = club.displayName()
                )))
            } catch (ex: Exception) {
                // Failures are reported with the current reservedCount as the spot count, except
                // for SchedulingError.
                if (ex !is SchedulingError) {
                    ErrorReporter.report(
                        eventType = AnalyticsEvent.ReservationFailed(
                            membershipId = membership.id,
                            appointmentId = getAppointment().appointmentId,
                            startDateTimeUtc = getAppointment().startDateTimeUtc,
                            spots = reservedCount.value
                        ),
                        exception = ex
                    )
                }
                processException(ex)
            } finally {
                // Resets the state from RESERVING whether the call succeeded or not.
                setState(State.IDLE)
            }
        }
    }

    private suspend fun leaveWaitlistLabel(afNumber: String) {
    }

    private suspend fun leaveWaitlistPending(afNumber: String) {
    }

    private suspend fun leaveWaitlistMembership() {
    }
}
