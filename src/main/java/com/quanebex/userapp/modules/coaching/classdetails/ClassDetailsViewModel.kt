/*
 * Backs a group-training class details screen. It reads a GtModel from the saved state, keeps the
 * session in Compose state, and derives booking, waitlist, cancellability and availability flags
 * from it through snapshot flows combined with the user and inventory flows. Every write to
 * appointment, whether from refreshGroupSession or an internal caller, re-runs those derivations.
 * Reserve, leave-waitlist and cancel actions move state to RESERVING or BUSY, call the scheduling
 * service, then reload the session from the scheduling API. Failures go through processException,
 * which reloads the session, stores a SchedulingError for display, or emits a sentinel on events.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.InventoryType
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.confirmation.ConfirmationModel
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.AppointmentAttendeeHelper
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import com.quanebex.userapp.modules.coaching.group.GtModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.SchedulingError
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import cancellation.CancelState
import cancellation.CancelStatusResolver
import app.availability.Sentinels
import app.scheduling.analytics.AnalyticsEvent
import app.scheduling.analytics.ErrorReporter
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.data.toAppointment
import util.isSet
import java.io.Serializable
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * ViewModel for displaying details of a group training class.
 *
 * Exposes session state including capacity, availability, waitlist, and booking details.
 *
 * Handles booking state transitions, cancellation requests, and scheduling interactions.
 *
 * @property gtModel UI model containing group session and club info.
 */
class ClassDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val api: ApiProvider,
    internal val userService: UserService,
    private val clubService: ClubService,
    internal val analytics: IAnalytics,
    internal val schedulingService: SchedulingService,
    private val ldManager: LDManager
) : BaseViewModel<BaseViewModel.UiState>(null) {

    /**
     * Progress of a user action: reserve sets RESERVING, cancelReservation and onLeaveWaitlist set
     * BUSY, and each of them returns it to IDLE in a finally block.
     */
    enum class State {
        RESERVING, BUSY, IDLE
    }

    /**
     * Reads the navigation argument through three checks, each of which throws: the key must
     * exist, GtModel must be Parcelable or Serializable, and the stored value must be non-null.
     * Property initializers run in order, so appointment and club below rely on this having
     * succeeded.
     */
    private val gtModel: GtModel = run {
        if (!savedStateHandle.contains("gtModel")) {
            throw IllegalArgumentException("Required argument \"gtModel\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(GtModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(GtModel::class.java)
        ) {
            throw UnsupportedOperationException(
                GtModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        savedStateHandle.get<GtModel>("gtModel")
            ?: throw IllegalArgumentException("Argument \"gtModel\" is marked as non-null but was passed a null value")
    }

    /**
     * Starts as the session passed in, and both combine pipelines in init observe every later
     * write through snapshotFlow.
     */
    var appointment by mutableStateOf(gtModel.groupSession)
        internal set
    var club by mutableStateOf(gtModel.clubProfile)
        private set
    /**
     * Combined with the session in the second init pipeline, so any change re-evaluates
     * hasAvailability.
     */
    val reservedCount = mutableStateOf(0)
    /**
     * Captured once from the user flow's current value and false when there is no user yet; it is
     * never reassigned, and it gates both isCancellable and hasAvailability.
     */
    private var isMember by mutableStateOf(userService.userFlow.value?.isMember() ?: false)
    var state by mutableStateOf(State.IDLE)

    /**
     * Also read once at construction. refreshGroupSession and updateAppointmentIfNeeded use this
     * value, while the first init pipeline uses the latest user's memberId.
     */
    private val membershipId by mutableStateOf(
        userService.userFlow.value?.membership?.memberId
    )
    var isBooked by mutableStateOf(
        AppointmentAttendeeHelper.hasConfirmedAttendee(appointment, membershipId)
    )
    /**
     * Holds the result of hasAvailableSpots; reserve books the session when this is true and joins
     * the waitlist otherwise.
     */
    var isFull by mutableStateOf(AppointmentAttendeeHelper.hasAvailableSpots(appointment))

    private var waitingCount by mutableStateOf<Int?>(null)
    private var waitPosition by mutableStateOf<Int?>(null)
    /**
     * Set from the SCHEDULING_WAITLIST flag, which defaults to false; while it is false, the
     * waitlist fields in the screen analytics are sent as null.
     */
    var isOnWaitlist by mutableStateOf(false)
        private set

    var hasAvailability by mutableStateOf(false)
        private set
    private var isCancellable by mutableStateOf(false)
    var isWaitlisted by mutableStateOf(false)
        private set

    val showCancelConfirmDialog = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)
    val isSaving = mutableStateOf(false)

    /**
     * Built with no replay and no buffer, so an emit with no active collector is dropped, and an
     * emit with collectors suspends until they receive it.
     */
    private val eventFlow = MutableSharedFlow<Sentinels>()
    val isDialogVisible = mutableStateOf(false)
    /**
     * Keeps the appointment it was built with, because later refreshes of appointment do not
     * rebuild it; only onCancelRequested replaces it.
     */
    var cancelState by mutableStateOf(CancelState(appointment))
    var schedulingError by mutableStateOf<SchedulingError?>(null)
        private set

    val events = eventFlow.asSharedFlow()
    /**
     * Alias for events: both getters return the same read-only shared flow, so a collector of
     * either sees every sentinel.
     */
    val errors get() = events

    init {
        // Re-evaluates the per-session flags whenever the session or a non-null user changes.
        // isCancellable holds only for non-members before the session ends: a session starting
        // 10:00 UTC for 45 minutes is cancellable at 10:30 but not at 10:45 or later.
        combine(
            snapshotFlow { appointment },
            userService.userFlow.filterNotNull()
        ) { session, currentUser ->
            isBooked = AppointmentAttendeeHelper.hasConfirmedAttendee(
                session, currentUser.membership?.memberId
            )
            waitingCount = session.waitingCount
            waitPosition = session.waitPosition
            isFull = AppointmentAttendeeHelper.hasAvailableSpots(session)
            isCancellable = !isMember && session.startDateTimeUtc.plusMinutes(
                session.durationInMinutes.toLong()
            ).isAfter(OffsetDateTime.now(ZoneOffset.UTC))
            isWaitlisted = session.isAppointment
            // Each emission of the outer combine starts another collector in viewModelScope, which
            // hands every distinct non-null inventory to a ReservedCountUpdater built for that
            // session.
            schedulingService.inventoryFlow.filterNotNull().distinctUntilChanged().onEach { inventory ->
                ReservedCountUpdater(this@ClassDetailsViewModel, session)(
                    inventory
                )
            }.launchIn(viewModelScope)
        }.launchIn(viewModelScope)

        // hasAvailability needs a non-member, a book-by time still in the future, and either a
        // positive reservedCount or an inventoryId equal to "0". For example, count 0 with
        // inventoryId "12" gives false, while count 2 gives true if the other two conditions hold.
        combine(
            snapshotFlow { appointment },
            snapshotFlow { reservedCount.value }
        ) { session, count ->
            hasAvailability = !isMember && (count > 0 || session.inventoryId == "0") &&
                    session.bookByDateTimeUtc.isAfter(OffsetDateTime.now())
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            getClub()
        }
        // Loads inventory first and then refreshes the session, in that order; both steps are
        // skipped when the first user value or its afNumber is null.
        viewModelScope.launch {
            val clubId = userService.userFlow.first()?.membership?.afNumber
            if (clubId != null) {
                getInventory(clubId)
                refreshGroupSession(clubId, appointment)
            }
        }
        viewModelScope.launch {
            isOnWaitlist = ldManager.identifiedBoolVariation(
                LDFlag.SCHEDULING_WAITLIST.key, false
            )
            // spotsLeft falls back to 0 when the helper returns null, and coachId falls back to 0
            // when there is no coach.
            analytics.trackScreen(
                "Class Details",
                IAnalytics.ScreenProps.ClassDetailsProps(
                    trainingType = "Group Training",
                    coachName = appointment.coach?.displayName ?: "Gym Staff",
                    coachId = appointment.coach?.id ?: 0L,
                    sessionName = appointment.name,
                    sessionDuration = appointment.durationInMinutes,
                    sessionDate = appointment.startDateTimeUtc,
                    sessionTime = appointment.startDateTimeUtc,
                    sessionLocation = club.name,
                    spotsLeft = AppointmentAttendeeHelper.getRemainingSpots(appointment) ?: 0,
                    isWaitlisted = if (isOnWaitlist) appointment.capacity > 0 && !isFull else null,
                    waitlistCount = if (isOnWaitlist) appointment.waitingCount else null,
                    onWaitlist = if (isOnWaitlist) isSet(appointment.waitPosition) else null
                )
            )
        }
    }

    /**
     * One-off screen events delivered as UiState values; reserve sends SessionConfirmation through
     * coordinate.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        class ShowCoach(val coach: CoachDetailsModel) : UiEvent()
        class EmailGym(val email: String) : UiEvent()
        class CallGym(val phoneNumber: String) : UiEvent()
        data class SessionConfirmation(val model: ConfirmationModel) : UiEvent()
    }

    /**
     * Resolves a status from cancelState and stores it back before acting. ALLOW cancels at once
     * in viewModelScope, CONFIRM only logs the confirmation screen, and any other status does
     * nothing here.
     */
    fun onCancelRequested() {
        val status = CancelStatusResolver.resolve(cancelState)
        cancelState = CancelState.Companion.withStatus(cancelState, status)
        when (status) {
            CancelStatus.ALLOW -> {
                viewModelScope.launch {
                    cancelReservation()
                }
            }

            CancelStatus.CONFIRM -> {
                analytics.trackScreen(
                    "Appointment Cancellation Confirmation",
                    IAnalytics.ScreenProps.AppointmentCancelationConfirmationProps(
                        sessionType = cancelState.appointment.type.name
                    )
                )
            }

            else -> {}
        }
    }

    private suspend fun cancelReservation() {
        state = State.BUSY
        try {
            // Returning here still runs the finally block, so state goes back to IDLE without any
            // cancellation attempt.
            val clubId = userService.userFlow.first()?.membership?.afNumber ?: return
            CancelReservation(this)()
            // Reached only if CancelReservation did not throw; the session is then reloaded from
            // the API.
            refreshGroupSession(clubId, appointment)
        } catch (e: Exception) {
            processException(e)
        } finally {
            state = State.IDLE
        }
    }

    /**
     * SchedulingErrors go to processSchedulingError. Any other exception emits
     * Sentinels.NullObject.INSTANCE on events, which suspends the caller until current collectors
     * receive it.
     */
    internal suspend fun processException(e: Exception) {
        when (e) {
            is SchedulingError -> processSchedulingError(e)
            else -> eventFlow.emit(Sentinels.NullObject.INSTANCE)
        }
    }

    private suspend fun processSchedulingError(error: SchedulingError) {
        when (error) {
            is SchedulingError.SessionCanceled, is SchedulingError.MemberAlreadyCanceled -> {
                val clubId = userService.userFlow.first()?.membership?.afNumber
                if (clubId != null) {
                    refreshGroupSession(clubId, appointment)
                }
            }

            else -> {
                // Stays set until onConfirmScheduleError clears it.
                schedulingError = error
            }
        }
    }

    /**
     * Queries the window from the start time to the start plus the duration, so 18:00 with 60
     * minutes asks for 18:00 to 19:00. A failed or empty response leaves appointment unchanged.
     * updateAppointmentIfNeeded runs before the assignment, so it compares against isBooked as
     * derived from the previous session.
     */
    private suspend fun refreshGroupSession(clubId: String, appointment: Appointment) {
        val startDate = appointment.startDateTimeUtc
        val endDate = appointment.startDateTimeUtc.plusMinutes(appointment.durationInMinutes.toLong())
        val response = api.schedulingApi()
            .getGroupSession(clubId, appointment.id, startDate, endDate)
        val updated = response.getOrNull()?.appointment?.toAppointment(membershipId)
        if (updated != null) {
            updateAppointmentIfNeeded(updated)
            this.appointment = updated
        }
    }

    private suspend fun updateAppointmentIfNeeded(appointment: Appointment) {
        // Without a membership, the scheduling service is not told anything.
        val membership = userService.userFlow.first()?.membership ?: return
        // Counts a waitlisted attendee as booked too, unlike isBooked, which checks confirmed
        // attendees only.
        val newIsBooked = AppointmentAttendeeHelper.hasConfirmedAttendee(
            appointment, membershipId
        ) || AppointmentAttendeeHelper.hasWaitlistedAttendee(appointment, membershipId)
        // The scheduling service is updated only when the booked state actually flips and the
        // membership has an afNumber.
        if (isBooked == newIsBooked) {
            return
        }
        val clubId = membership.afNumber ?: return
        schedulingService.updateAppointment(clubId, appointment.id, newIsBooked)
    }

    fun onConfirmScheduleError() {
        schedulingError = null
    }

    private suspend fun getClub() {
        val profile = clubService.getMyClub(false).getOrNull() ?: return
        club = profile
    }

    /**
     * Passes the club id as membershipId, asks for every training type, and allows cached
     * inventory.
     */
    internal suspend fun getInventory(clubId: String) {
        schedulingService.getInventory(
            membershipId = clubId,
            locations = InventoryType.ALL_TRAINING_TYPES,
            forceRefresh = false
        )
    }

    /**
     * Leaves the waitlist using club.afNumber. On success it runs three follow-up tasks
     * concurrently, waits for all of them, then reloads the session and shows the dialog. A
     * missing membership returns before state changes.
     */
    suspend fun onLeaveWaitlist() {
        coroutineScope {
            isSaving.value = false
            val membership = userService.userFlow.first()?.membership ?: return@coroutineScope
            try {
                state = State.BUSY
                val afNumber = club.afNumber
                when(val response = schedulingService.leaveWaitlist(afNumber, appointment.id)) {
                    is ApiResult.Success -> {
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
                        // Read after the follow-up tasks finish, so the refresh uses whatever
                        // appointment holds at that point.
                        val updatedAppointment = appointment
                        refreshGroupSession(afNumber, updatedAppointment)
                        isDialogVisible.value = true
                    }
                    is ApiResult.Failure<*> -> throw response.error ?: IllegalStateException()
                }
            } catch (ex: Exception) {
                // SchedulingErrors skip reporting; other exceptions are reported with the
                // session's start and end times before both kinds go to processException.
                if (ex !is SchedulingError) {
                    ErrorReporter.reportError(
                        AnalyticsEvent.CancelGroupSession(
                            membership.memberId,
                            appointment.id,
                            appointment.startDateTimeUtc,
                            appointment.startDateTimeUtc
                                .plusMinutes(appointment.durationInMinutes.toLong())
                        ),
                        ex
                    )
                }
                processException(ex)
            } finally {
                state = State.IDLE
            }
        }
    }

    suspend fun reserve() { // this functions for both book and reserve
        coroutineScope {
            val membership = userService.userFlow.first()?.membership ?: return@coroutineScope
            try {
                state = State.RESERVING
                // The local copy keeps the same club for the request and the confirmation, even if
                // getClub replaces club in the meantime.
                val club = club
                // isFull true books the session and false joins the waitlist; both paths go
                // through getOrThrow.
                val appointmentEntityResource = if (isFull) {
                    schedulingService.bookGroupSession(
                        club.afNumber,
                        appointment.id,
                        appointment.startDateTimeUtc,
                        appointment.durationInMinutes
                    ).getOrThrow()
                } else {
                    schedulingService.joinWaitlist(
                        club.afNumber,
                        appointment.id
                    ).getOrThrow()
                }
                // getOrThrow() either yields the success value or throws, so a failed request ends up in
                // the catch block below.
                val appointmentEntity =
                    appointmentEntityResource.appointment?.toAppointment(membershipId) ?: appointment
                // Waitlist analytics fire only on the joinWaitlist path.
                if (!isFull) {
                    analytics.logEvent(IAnalytics.GroupTrainingJoinedWaitlist)
                }
                coordinate(UiEvent.SessionConfirmation(ConfirmationModel(
                    coachingService = CoachingService.GROUP_TRAINING,
                    appointment = appointmentEntity,
                    clubName = club.displayName()
                )))
            } catch (ex: Exception) {
                if (ex !is SchedulingError) {
                    // The report carries reservedCount as it stands when the failure is caught.
                    ErrorReporter.reportError(
                        AnalyticsEvent.BookGroupSession(
                            membership.memberId,
                            appointment.id,
                            appointment.startDateTimeUtc,
                            reservedCount.value
                        ),
                        ex
                    )
                }
                processException(ex)
            } finally {
                state = State.IDLE
            }
        }
    }

    private suspend fun leaveWaitlistLabel(afNumber: String) {
        LeaveWaitlistAnalytics(this)()
    }

    private suspend fun leaveWaitlistPending(afNumber: String) {
        LeaveWaitlistAppointments(this, afNumber)()
    }

    /**
     * Reads club.afNumber at call time, rather than using the value onLeaveWaitlist passed to the
     * other two tasks.
     */
    private suspend fun leaveWaitlistMembership() {
        LeaveWaitlistGroupSessions(this, club.afNumber)()
    }
}
