/*
 * Backs the reservations screen: it reads the club profile from saved state, drives a PagingHelper
 * whose data source is ReservationsPagingCallbacks, and mirrors the scheduling service's
 * appointment flow into appointmentItems. earliestDate and latestDate are the date bounds shared
 * with the callbacks, which read them during loading and when reporting paging state. Cancelling a
 * session first stores a CancelState, then runs cancelPersonalSession, which sends the request and
 * routes failures to the internet flag, cancelError, a refresh or a snackbar event. UI events wait
 * in a list until consumeEvent removes them by id.
 */
package com.quanebex.userapp.modules.coaching.reservations

import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cancellation.CancelState
import cancellation.computeCancelStatus
import app.club.PagingKey
import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.internal.retrofit.NoInternetException
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.quanebex.userapp.modules.coaching.CoachingViewModel
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import com.quanebex.userapp.modules.coaching.data.toAnalyticsEvent
import com.quanebex.userapp.modules.coaching.data.toAppointment
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.SchedulingError
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.paging.PagingHelper
import dates.normalizeDate
import errors.ErrorEvent
import errors.logError
import logging.Logger
import java.io.Serializable
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReservationsViewModel(
    savedStateHandle: SavedStateHandle,
    private val userService: UserService,
    internal val schedulingService: SchedulingService,
    internal val analytics: IAnalytics,
    private val ldManager: LDManager
) : BaseViewModel<ReservationsViewModel.Event>(null) {
    /**
     * The only UI event type; it carries the club profile together with the chosen appointment.
     */
    sealed class Event : BaseViewModel.UiState {
        class AppointmentSelected(
            val clubProfile: ClubProfile,
            val appointment: Appointment
        ) : Event()
    }

    enum class State { IDLE, BUSY }

    var screenState by mutableStateOf(State.IDLE)
        private set

    /**
     * Despite its name, this holds pending CoachingEvents: sendEvent appends one, and consumeEvent
     * drops every entry with the given id.
     */
    private val _appointments = MutableStateFlow(listOf<CoachingViewModel.CoachingEvent>())
    val appointments = _appointments.asStateFlow()

    /**
     * Construction fails with an exception when the "model" argument is missing or null. The
     * Parcelable/Serializable check inspects the ReservationsModel class itself, not the stored
     * value.
     */
    internal val clubProfile: ClubProfile = run {
        if (!savedStateHandle.contains("model")) {
            throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(ReservationsModel::class.java)
            && !Serializable::class.java.isAssignableFrom(ReservationsModel::class.java)
        ) {
            throw UnsupportedOperationException(
                ReservationsModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        val model = savedStateHandle.get<ReservationsModel>("model")
            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
        model.clubProfile
    }
    val clubName = clubProfile.name
    val clubPhoneNumber = clubProfile.phoneNumber
    internal val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()

    var appointmentItems by mutableStateOf(listOf<Appointment>())
        private set
    /**
     * Starts as the profile's AF number and is replaced in refresh by the AF number of the current
     * user's membership.
     */
    var clubAfNumber = clubProfile.afNumber
        private set
    /**
     * Read once from the user's current value at construction and passed to every toAppointment
     * mapping.
     */
    private var membershipId by mutableStateOf(userService.userFlow.value?.membership?.memberId)
    var isInternetErrorShown by mutableStateOf(false)
        private set
    var cancelError by mutableStateOf<SchedulingError?>(null)
        private set

    /**
     * Set through updateCancelState. clearCancelState resets its status to INITIAL, and each
     * cancel request clears it to null when finished.
     */
    private var cancelState by mutableStateOf<CancelState?>(null)

    fun clearCancelState() {
        currentCancelState()?.let { updateCancelState(it.copy(status = CancelStatus.INITIAL)) }
    }

    var waitlistEnabled by mutableStateOf(false)
        private set

    /**
     * The initial key is built from clubAfNumber, and the page size 500 is what computeNextKey
     * compares a page against. The callbacks receive this view model before earliestDate is
     * assigned in init, so they must not run until init has set it.
     */
    private val pagingHelper: PagingHelper<PagingKey, AppointmentDTO> = PagingHelper(
        initialKey = PagingKey(clubAfNumber),
        config = PagingHelper.PageSpan(500, 500),
        dataSource = ReservationsPagingCallbacks(this),
    )

    private val pagedAppointments = schedulingService.appointmentsFlow
    val pagingState = pagingHelper.loadingState

    /**
     * earliestDate moves with loads and key changes, while latestDate stays fixed. stateOf
     * compares key start dates against both.
     */
    internal var earliestDate: OffsetDateTime
    internal val latestDate: OffsetDateTime

    /**
     * Logs the failure and queues the unknown-error snackbar for coroutines launched with it, such
     * as cancel and refresh.
     */
    override val handle = CoroutineExceptionHandler { _, e ->
        Logger.log("CoroutineExceptionHandler got $e")
        sendEvent(CoachingViewModel.CoachingEvent.ShowSnackbarUnknownError)
    }

    fun currentCancelState() = cancelState

    init {
        // Local midnight of the normalized current date is converted to UTC, and earliestDate sits
        // one day before it. Example: in a UTC+2 zone, midnight becomes 22:00 UTC on the previous
        // day, so earliestDate is 22:00 UTC two days before today.
        val start = normalizeDate(LocalDate.now()).atStartOfDay(ZoneId.systemDefault())
            .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC)
        start.plusDays(21)
        earliestDate = start.minusDays(1)
        // Unlike start, this uses the unnormalized current date; it is the point six months ahead
        // at which stateOf reports keys as Fetched.
        latestDate = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
            .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC).plusMonths(6)

        // Null and repeated values are skipped. Each chunk's data is flattened, with null data
        // treated as empty, and then mapped to Appointment. An upstream error queues a snackbar,
        // and collection then ends.
        schedulingService.appointmentsFlow
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { chunks ->
                val items = chunks.flatMap { it.value.data ?: listOf() }.map { dto ->
                    dto.toAppointment(membershipId, true)
                }
                appointmentItems = items
            }
            .catch { sendEvent(CoachingViewModel.CoachingEvent.ShowSnackbarUnknownError) }
            .launchIn(viewModelScope)

        // Started only after both date bounds are assigned, since the paging callbacks read them.
        launch { pagingHelper.init() }

        launch {
            // Stays false until the flag lookup returns.
            waitlistEnabled =
                ldManager.identifiedBoolVariation(LDFlag.SCHEDULING_WAITLIST.key, false)
        }
    }

    /**
     * The computed status is stored even when it is not ALLOW, so the UI can show why cancelling
     * is blocked. The request is sent only for ALLOW, with a member present and a non-empty
     * clubAfNumber. Otherwise the method returns and leaves the stored state in place.
     */
    fun cancelPersonalSession() {
        val cancel = currentCancelState() ?: return
        val status = computeCancelStatus(cancel)
        updateCancelState(cancel.copy(status = status))
        if (status == CancelStatus.ALLOW) {
            val membership = userService.userFlow.value?.membership ?: return
            val appointment = currentCancelState()?.appointment ?: return
            if (clubAfNumber.isNotEmpty()) {
                viewModelScope.launch(handle) {
                    try {
                        screenState = State.BUSY
                        schedulingService.cancelPersonalReservation(
                            clubAfNumber,
                            appointment.id,
                            appointment.startDateTimeUtc,
                            appointment.type,
                        ).getOrThrow()

                        // Analytics are logged only after the request succeeds, and only when the
                        // appointment maps to an event.
                        appointment.toAnalyticsEvent(clubAfNumber)?.let { analytics.logEvent(it) }
                    } catch (e: NoInternetException) {
                        // Offline failures only show the internet error; the finally block still
                        // clears the cancel state.
                        updateInternetErrorShown(true)
                    } catch (e: Exception) {
                        handleCancelError(
                            membership.memberId,
                            appointment.id,
                            appointment.startDateTimeUtc,
                            e
                        )
                    } finally {
                        // Runs on success and on every failure, so the screen always returns to
                        // IDLE and the cancel state is cleared.
                        updateCancelState(null)
                        screenState = State.IDLE
                    }
                }
            }
        }
    }

    private fun handleCancelError(
        memberId: Long,
        appointmentId: String,
        startDate: OffsetDateTime,
        e: Exception
    ) {
        // Errors that are not SchedulingError are logged and then shown as an unknown-error
        // snackbar. The SchedulingError cases MemberAlreadyCanceled and SessionCanceled trigger a
        // refresh instead. Any other SchedulingError stays in cancelError until
        // onConfirmScheduleError clears it.
        if (e !is SchedulingError) {
            logError(ErrorEvent.ErrorPageDisplayed(memberId, appointmentId, startDate), e)
        }
        (e as? SchedulingError)?.let { error ->
            if (error !is SchedulingError.MemberAlreadyCanceled && error !is SchedulingError.SessionCanceled) {
                cancelError = error
            } else {
                refresh()
            }
        } ?: sendEvent(CoachingViewModel.CoachingEvent.ShowSnackbarUnknownError)
    }

    fun consumeEvent(id: Long) {
        _appointments.update { events -> events.filter { it.id != id } }
    }

    fun refresh() {
        // Returning early when there is no user or AF number still runs the finally block, so
        // isRefreshing never stays true. When the new key starts on the same date as the previous
        // initial key, the current pages are reloaded and the cache is updated. Otherwise
        // earliestDate moves to the new start, the appointment state is cleared, and paging
        // restarts from the new key.
        viewModelScope.launch(handle) {
            try {
                _isRefreshing.emit(true)
                val afNumber = userService.userFlow.first()?.membership?.afNumber ?: return@launch
                clubAfNumber = afNumber
                val previousStart = pagingHelper.initialKey.schedule.startDate
                val newKey = PagingKey(afNumber)
                pagingHelper.initialKey = newKey
                if (previousStart == newKey.schedule.startDate) {
                    pagingHelper.reload(PagingHelper.LoadParams.Refresh(newKey, pagingHelper.config.size))
                    schedulingService.updateAppointmentsCache()
                } else {
                    earliestDate = newKey.schedule.startDate
                    schedulingService.clearAppointmentsState()
                    pagingHelper.init()
                }
            } finally {
                _isRefreshing.emit(false)
            }
        }
    }

    fun onPrefetchDistanceReached() {
        // Asks the paging helper for the page after the last loaded key, as chosen by
        // computeNextKey.
        launch { pagingHelper.requestNext() }
    }

    fun sendEvent(event: CoachingViewModel.CoachingEvent) {
        _appointments.update { it + event }
    }

    fun updateCancelState(state: CancelState?) {
        cancelState = state
    }

    fun onConfirmScheduleError() {
        cancelError = null
    }

    fun updateInternetErrorShown(shown: Boolean) {
        isInternetErrorShown = shown
    }
}
