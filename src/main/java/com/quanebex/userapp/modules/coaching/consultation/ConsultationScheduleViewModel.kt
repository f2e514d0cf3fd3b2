/*
 * Loads a coach's consultation availability for a 21-day window starting at the current week, and
 * loads the user's club at the same time. It then derives the per-date slot lists that the
 * schedule screen shows. A snapshotFlow on availableDates rebuilds bookableSlots, allSlots,
 * dateOptions and slotsForDate, and on the first load it preselects a time and week page. User
 * actions change Compose state, and further snapshotFlows watch that state to set a fallback time
 * and the hasBookableSlot flag. Booking sends the selected slot to SchedulingService, then either
 * navigates through coordinate, stores a SchedulingError, or emits a sentinel on refreshEvents.
 */
package com.quanebex.userapp.modules.coaching.consultation

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.components.AvailableDates
import com.quanebex.userapp.modules.coaching.confirmation.ConfirmationModel
import com.quanebex.userapp.modules.coaching.data.ClubModel
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.data.State
import com.quanebex.userapp.modules.coaching.data.toAppointment
import com.quanebex.userapp.modules.coaching.personal.PersonalScheduleFragmentArgs
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.SchedulingError
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService

import app.availability.Availability
import app.availability.Sentinels
import app.availability.ScheduleInterval
import app.availability.ScheduleSlot

import dates.startOfWeek

import dispatchers.AppDispatchers

import mapping.IntSizeFactory

import app.scheduling.analytics.AnalyticsEvent
import app.scheduling.analytics.ErrorReporter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * The AppDispatchers argument is kept as a plain CoroutineDispatcher, and only getSlots uses it,
 * to run the availability request.
 */
class ConsultationScheduleViewModel(
    savedStateHandle: SavedStateHandle,
    private val apiProvider: ApiProvider,
    private val analytics: IAnalytics,
    private val schedulingService: SchedulingService,
    private val userService: UserService,
    ioDispatcher: AppDispatchers,
) : BaseViewModel<ConsultationScheduleViewModel.ScreenState>(null) {

    private val ioDispatcher: CoroutineDispatcher = ioDispatcher
    /**
     * This is BUSY while the initial loads or a booking are running, and IDLE otherwise.
     */
    val viewState = mutableStateOf(State.IDLE)
    /**
     * The failure paths in getSlots and bookSession emit Sentinels.NullObject.INSTANCE here, and
     * events is the read-only view of it.
     */
    val refreshEvents = MutableSharedFlow<Sentinels>()
    val events: SharedFlow<Sentinels> = refreshEvents.asSharedFlow()
    /**
     * This stays as the default ClubModel until getClub succeeds, so a booking made before then
     * passes that default's name to the confirmation.
     */
    var club = ClubModel()
    val isBooking = mutableStateOf(false)
    val coach: Coach = PersonalScheduleFragmentArgs.fromSavedStateHandle(savedStateHandle).model.coach
    private val _selectedDate = mutableStateOf(LocalDate.now())
    val selectedDate: LocalDate get() = _selectedDate.value
    private val _weekPage = mutableIntStateOf(0)
    private val _selectedTime = mutableStateOf<OffsetDateTime?>(null)
    private val _slotsForDate = mutableStateOf<List<ScheduleSlot>>(emptyList())
    val slotsForDate: List<ScheduleSlot> get() = _slotsForDate.value
    /**
     * These are the raw availabilities from the API. The value is null until getSlots sets it, and
     * it stays null if the user has no club number or the request throws.
     */
    private val availableDates = mutableStateOf<List<Availability>?>(null)
    val dateOptions = mutableStateOf<List<AvailableDates>>(emptyList())
    /**
     * These are all the still-bookable slots, shifted to the system zone and unselected.
     * filterSlotsForDate and findEarliestSlot both read from this list.
     */
    private var allSlots: List<ScheduleSlot> = emptyList()
    val hasBookableSlot = mutableStateOf(false)
    val noAvailability = mutableStateOf(false)
    val bookingError = mutableStateOf<SchedulingError?>(null)

    /**
     * These are the raw availabilities whose book-by time was after now at the last emission.
     * onAvatarClick reads them.
     */
    private var bookableSlots: List<Availability>? = null

    /**
     * This makes the jump to the preselected slot's date and week happen once, on the first
     * non-null availability list.
     */
    private var initialDateHandled = false

    init {

        // The two loads run in parallel, and the state stays BUSY until both finish.
        viewModelScope.launch {
            setState(State.BUSY)
            listOf(
                async { getSlots() },
                async { getClub() }
            ).awaitAll()
            setState(State.IDLE)
        }

        // This fires with the initial null and again on every new list. For null, noAvailability
        // becomes true but nothing is tracked and no slot state is built.
        snapshotFlow { availableDates.value }
            .onEach { slots ->
                val filtered = slots?.filter {
                    it.bookByDateTimeUtc.isAfter(OffsetDateTime.now())
                }
                bookableSlots = filtered
                noAvailability.value = filtered == null || filtered.isEmpty()
                // Tracking happens only when data has loaded and nothing in it is bookable, not
                // while the value is still null.
                if (bookableSlots != null && noAvailability.value) {
                    trackNoAvailabilityEvent()
                }

                // Times are moved to the system zone so that toLocalDate groups by the user's day.
                // For example, 23:30Z in a UTC+2 zone becomes 01:30 on the next day.
                bookableSlots?.map { slot ->
                    Availability(
                        startDateTimeUtc = slot.startDateTimeUtc.atZoneSameInstant(
                            ZoneId.systemDefault()
                        ).toOffsetDateTime(),
                        bookByDateTimeUtc = slot.bookByDateTimeUtc.atZoneSameInstant(
                            ZoneId.systemDefault()
                        ).toOffsetDateTime(),
                        durationInMinutes = slot.durationInMinutes,
                        type = slot.type
                    )
                }?.let { localSlots ->
                    allSlots = localSlots.map { slot ->
                        ScheduleSlot(
                            startDate = slot.startDateTimeUtc,
                            isSelected = false,
                            bookByDate = slot.bookByDateTimeUtc,
                            durationInMinutes = slot.durationInMinutes,
                            type = slot.type,
                            inventory = null
                        )
                    }

                    val filtered = localSlots.filter {
                        it.bookByDateTimeUtc.isAfter(OffsetDateTime.now())
                    }

                    // This produces one AvailableDates per distinct local date, in the order each
                    // date first appears, always with 0 as the second value.
                    dateOptions.value = filtered
                        .groupBy { it.startDateTimeUtc.toLocalDate() }
                        .keys
                        .map { localDate ->
                            AvailableDates(localDate, 0)
                        }

                    // The list is rebuilt for the current date. If that date has nothing, the time
                    // falls back to the earliest bookable slot after that date's local midnight.
                    _slotsForDate.value = filterSlotsForDate(selectedDate, allSlots)
                    if (slotsForDate.isEmpty()) {
                        val earliestAnyDate = findEarliestSlot(selectedDate)
                        _selectedTime.value = earliestAnyDate?.startDate
                    }

                    if (!initialDateHandled) {
                        val selectedDateTime = _selectedTime.value
                        if (selectedDateTime != null) {
                            val slotDate = selectedDateTime.toLocalDate()
                            // Week page of the preselected slot, counted from the start of the current week
                            val slotWeekPage = startOfWeek(LocalDate.now())
                                .until(slotDate).days / 7
                            // For example, a slot 10 days after the week start gives 10 / 7 = 1,
                            // which is page 1. If the pager already shows that week, the date is
                            // selected and its slots are recomputed. Otherwise only the date and
                            // the page change.
                            if (_weekPage.intValue == slotWeekPage) {

                                _selectedDate.value = slotDate

                                _slotsForDate.value =
                                    filterSlotsForDate(selectedDate, allSlots)
                                if (slotsForDate.isEmpty()) {
                                    val earliestAnyDate = findEarliestSlot(selectedDate)
                                    _selectedTime.value = earliestAnyDate?.startDate
                                }
                            } else {

                                _selectedDate.value = slotDate

                                _weekPage.intValue = slotWeekPage
                            }
                        }
                        initialDateHandled = true
                    }
                }
            }
            .launchIn(viewModelScope)


        // This reruns whenever the visible list changes. An empty list, such as after picking a
        // date with no slots, resets the time to the earliest later slot, and a non-empty list
        // leaves it as it was.
        snapshotFlow { slotsForDate }
            .onEach { slots ->
                if (slots.isEmpty()) {
                    val earliestAnyDate = findEarliestSlot(selectedDate)
                    _selectedTime.value = earliestAnyDate?.startDate
                }
            }
            .launchIn(viewModelScope)

        // The flag is true only while a slot in the visible list is selected.
        snapshotFlow { slotsForDate }
            .onEach { slots ->
                hasBookableSlot.value = slots.any { it.isSelected }
            }
            .launchIn(viewModelScope)

        analytics.trackScreen(
            "Schedule Consultation",
            IAnalytics.ScreenProps.ScheduleConsultationProps(coach.displayName, coach.id)
        )
    }

    val weekPage: Int get() = _weekPage.intValue
    val selectedTime: OffsetDateTime? get() = _selectedTime.value

    /**
     * The new list comes from allSlots, so any earlier selection is dropped.
     */
    fun onDateSelected(date: LocalDate) {
        _selectedDate.value = date
        _slotsForDate.value = filterSlotsForDate(date, allSlots)
    }

    /**
     * Only the page changes, and the selected date and slots stay as they are.
     */
    fun onPageSelected(page: Int) {
        _weekPage.intValue = page
    }

    fun onSlotClick(slot: ScheduleSlot) {
        // Selection uses equality, so every slot equal to the tapped one becomes selected and all
        // others are cleared. A slot that is not in the list clears them all.
        _slotsForDate.value = slotsForDate.map { it.copy(isSelected = it == slot) }
    }

    /** Opens the coach's bio with the earliest slot that can still be booked. */
    fun onAvatarClick() {
        // Book-by times are checked against now again, because time has passed since bookableSlots
        // was built. The value is null when nothing qualifies.
        coordinate(
            ScreenState.CoachDetailsState(
                CoachDetailsModel(
                    coach,
                    bookableSlots?.filter { it.bookByDateTimeUtc.isAfter(OffsetDateTime.now()) }
                        ?.minByOrNull { it.startDateTimeUtc }?.startDateTimeUtc,
                    CoachingService.FITNESS_CONSULTATION
                )
            )
        )
    }

    /**
     * This clears the stored error so the UI stops showing it.
     */
    fun onConfirmScheduleError() {
        bookingError.value = null
    }

    fun onBookClick() {
        viewModelScope.launch {
            bookSession()
        }
    }

    /**
     * The method silently does nothing when there is no user, membership, club number, or selected
     * slot.
     */
    private suspend fun bookSession() {
        userService.userFlow.first()?.membership?.let { membership ->
            membership.afNumber?.let { clubId ->

                slotsForDate.firstOrNull { it.isSelected }?.let { appointment ->
                    try {
                        // The finally block resets these two values whether the request succeeds,
                        // fails or is cancelled.
                        setState(State.BUSY)
                        isBooking.value = true

                        // getOrThrow turns a failed result into an exception. If the response has
                        // no appointment, or toAppointment returns null, no navigation happens and
                        // no error is set.
                        ResultUtils.getOrThrow(schedulingService
                            .bookFitnessConsultation(
                                clubId,
                                appointment.startDate,
                                appointment.durationInMinutes,
                                coach.id
                            ))
                            .appointment
                            ?.toAppointment()
                            ?.let { apppoitment ->

                                coordinate(
                                    ScreenState.SessionConfirmation(
                                        model = ConfirmationModel(
                                            coachingService = CoachingService.FITNESS_CONSULTATION,
                                            appointment = apppoitment,
                                            clubName = club.name
                                        ),
                                    )
                                )
                            }
                    } catch (e: Exception) {

                        // A SchedulingError is only shown to the user through bookingError. Any
                        // other exception is reported with the member, coach and slot, and then a
                        // sentinel is emitted.
                        if (e !is SchedulingError) {
                            ErrorReporter.reportError(
                                AnalyticsEvent.BookFitnessConsultation(
                                    membership.memberId,
                                    coach.id,
                                    appointment.startDate,
                                    appointment.durationInMinutes
                                ),
                                e
                            )
                        }

                        when (e) {

                            is SchedulingError -> {

                                bookingError.value = e
                            }

                            else -> {

                                refreshEvents.emit(Sentinels.NullObject.INSTANCE)
                            }
                        }
                    } finally {
                        isBooking.value = false
                        setState(State.IDLE)
                    }
                }
            }
        }
    }

    /**
     * If the request fails, getOrNull yields null and club keeps its previous value.
     */
    private suspend fun getClub() {
        userService.userFlow.first()?.membership?.afNumber?.let { clubId ->
            ResultUtils.getOrNull(apiProvider
                .clubApiService()
                .getClub(clubId))
                ?.let {
                    club = ClubModel(
                        name = it.displayName(),
                        phoneNumber = it.phoneNumber.orEmpty(),
                        email = it.email.orEmpty()
                    )
                }
        }
    }

    private suspend fun getSlots() {
        try {
            userService.userFlow.first()?.membership?.afNumber?.let { clubId ->


                val startOfDay = startOfWeek(LocalDate.now())
                    .atStartOfDay(ZoneId.systemDefault())
                    .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC)
                // The window ends 21 days after it starts, which covers three week pages.
                val endOfDay = startOfDay.plusDays(21)
                val selectedInterval = ScheduleInterval(startOfDay, endOfDay)
                val result = withContext(ioDispatcher) {
                    apiProvider
                        .schedulingApi()
                        .availabilities(
                            afNumber = clubId,
                            coachId = coach.id,
                            startDateTimeUtc = selectedInterval.startDate,
                            endDateTimeUtc = selectedInterval.endDate,
                            duration = Duration.ANY,
                            type = AvailabilitySessionType.CONSULTATION
                        )
                }
                // Slots starting at or after the window end are dropped. A missing or failed
                // result becomes an empty list, which triggers the no-availability tracking.
                ResultUtils.getOrNull(result)
                    ?.coachAvailability
                    ?.let(IntSizeFactory::toCoachAvailability)
                    ?.availability
                    ?.filter { it.startDateTimeUtc.isBefore(selectedInterval.endDate) }
                    .also {
                        availableDates.value = it ?: emptyList()
                    }
            }
        } catch (e: Exception) {
            refreshEvents.emit(Sentinels.NullObject.INSTANCE)
        }
    }

    private suspend fun trackNoAvailabilityEvent() {
        // The club id falls back to an empty string when there is no membership number.
        val clubId = userService.userFlow.first()?.membership?.afNumber ?: ""
        // For today the current time is used, and for other dates local midnight is used.
        val selectedDateTime = if (LocalDate.now().isEqual(selectedDate))
            OffsetDateTime.now()
        else
            selectedDate.atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime()
        analytics.trackEvent(
            IAnalytics.Event.FitnessConsultationNoAvailability,
            IAnalytics.Event.FitnessConsultationNoAvailability.FitnessConsultationNoAvailabilityProperties(
                coach.displayName,
                coach.id,
                clubId,
                selectedDateTime
            ),
            false
        )
    }


    /**
     * The local-midnight offset comes from the zone rules. The method returns the earliest
     * still-bookable slot strictly after that instant, on this date or any later one.
     */
    private fun findEarliestSlot(date: LocalDate): ScheduleSlot? {
        val dayStart   = LocalDateTime.of(date, LocalTime.of(0,0))
        val zone       = ZoneId.systemDefault()
        val startOfDay = OffsetDateTime.of(dayStart, zone.rules.getOffset(dayStart))

        return allSlots.filter { slot ->

            slot.startDate.isAfter(startOfDay) && slot.bookByDate?.isAfter(OffsetDateTime.now()) ?: false
        }.minByOrNull { it.startDate }
    }

    /**
     * Start dates are already in the system offset, so toLocalDate matches the user's day. Slots
     * with no book-by date are excluded, and the rest are sorted by start time.
     */
    private fun filterSlotsForDate(date: LocalDate, slots: List<ScheduleSlot>): List<ScheduleSlot> {
        return slots.filter { slot ->
            slot.startDate.toLocalDate() == date && slot.bookByDate?.isAfter(OffsetDateTime.now()) ?: false }
            .sortedBy { it.startDate }
    }

    private fun setState(state: State) {
        this.viewState.value = state
    }

    /**
     * These states are passed to coordinate to trigger navigation, to the confirmation screen or
     * to the coach details.
     */
    abstract class ScreenState : BaseViewModel.UiState {
        data class SessionConfirmation(val model: ConfirmationModel) : ScreenState()
        class CoachDetailsState(val coachDetails: CoachDetailsModel) : ScreenState()
    }
}
