/*
 * Drives the screen for booking a personal training session with the coach taken from the
 * navigation arguments. Inventory from the scheduling service is grouped by session length, and
 * the shortest length with units left becomes the selection. Each change of the selected length
 * fetches three weeks of availability, starting at the beginning of the current week. The
 * availability combiner converts that data into slots in the device zone, the dates that still
 * have a bookable slot, and the slots for the selected day. Booking takes the selected slot and a
 * matching inventory entry, then reports either a confirmation event or an error.
 */
package com.quanebex.userapp.modules.coaching.personal

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.availability.ScheduleInterval
import app.availability.ScheduleSlot
import app.availability.Sentinels
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AvailabilityDTO
import com.quanebex.userapp.modules.api.apiservice.ClubDTO
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import com.quanebex.userapp.modules.api.apiservice.InventoryType
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.components.AvailableDates
import com.quanebex.userapp.modules.coaching.confirmation.ConfirmationModel
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.ClubModel
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import com.quanebex.userapp.modules.coaching.data.State
import com.quanebex.userapp.modules.coaching.data.toAppointment
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.SchedulingError
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService
import dates.startOfWeek
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.scheduling.analytics.AnalyticsEvent
import app.scheduling.analytics.ErrorReporter
import app.schedule.nav.InventoryModel
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset

class PersonalScheduleViewModel(
    savedStateHandle: SavedStateHandle,
    val apiProvider: ApiProvider,
    val analytics: IAnalytics,
    val schedulingService: SchedulingService,
    val userService: UserService,
    val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<PersonalScheduleViewModel.ScheduleViewModelEvent>(null) {

    /**
     * Busy or idle flag for the screen; bookSession sets it to BUSY and always returns it to IDLE
     * in its finally block.
     */
    val _state: MutableState<State> =
        mutableStateOf(State.IDLE)
    val state get() = _state

    fun setState(state: State) {
        _state.value = state
    }

    /**
     * The flow has no replay and no buffer, so each NullObject emitted on a failure reaches only
     * collectors that are active at that moment.
     */
    val _events = MutableSharedFlow<Sentinels>()
    val events = _events.asSharedFlow()

    val _isContactGymVisible = mutableStateOf(false)

    val _club = mutableStateOf(ClubModel())

    fun currentClub(): ClubModel = _club.value

    val _isBooking = mutableStateOf<Boolean>(false)

    /**
     * Built from the saved navigation arguments, so the coach stays fixed for the whole life of
     * the view model.
     */
    val model: ScheduleModel = PersonalScheduleFragmentArgs.fromSavedStateHandle(savedStateHandle).model

    val coach: Coach = model.coach

    val _inventory = mutableStateOf<List<InventoryDTO>>(emptyList())

    /**
     * At construction _inventory is still empty, so this map is empty and selectedGroup starts as
     * null; the inventory collector in init fills in both values later.
     */
    var inventoryByDuration: Map<Duration, List<InventoryDTO>> =
        _inventory.value.groupBy { it.durationInMinutes }
    /**
     * Keeps only lengths with units left and takes the shortest one. For example, 30 min with 0
     * units and 60 min with 2 units gives 60; 30 min with 1 unit and 60 min with 2 units gives 30.
     */
    var selectedGroup: InventoryModel? = inventoryByDuration
        .map { InventoryModel(it.key, it.value, it.value.sumOf { dto -> dto.remainingUnitCount }) }
        .filter { it.totalCount > 0 }
        .minByOrNull { it.duration.intValue }

    val selectedGroupFlow: MutableStateFlow<InventoryModel?> =
        MutableStateFlow(selectedGroup)

    val selectedDurationFlow: MutableStateFlow<Duration?> =
        MutableStateFlow(selectedGroup?.duration)
    val selectedDuration: StateFlow<Duration?> = selectedDurationFlow.asStateFlow()

    /**
     * Empty at construction; the inventory collector replaces it with the keys of
     * inventoryByDuration.
     */
    var durations = _inventory.value.map {
        it.durationInMinutes
    }.distinct()

    val selectedSlot = mutableStateOf<ScheduleSlot?>(null)
    val selectedDate = mutableStateOf(LocalDate.now())
    /**
     * Week tab of the schedule. On the first load it is set so that an empty day moves to the week
     * holding the next bookable slot.
     */
    val selectedTabIndex: MutableIntState = mutableIntStateOf(0)

    val pendingSlot = mutableStateOf<ScheduleSlot?>(null)

    val slots = mutableStateOf<List<ScheduleSlot>>(emptyList())
    fun currentSlots(): List<ScheduleSlot> = slots.value

    val availabilitySlots = mutableStateOf<List<AvailabilityDTO>?>(null)
    /** The dates with a bookable slot, for the date row. */
    val availableDates = mutableStateOf<List<AvailableDates>>(emptyList())
    /**
     * Set once, so that the jump to the next bookable date happens only for the first list that
     * loads.
     */
    private var hasLoaded = false
    lateinit var availability: List<AvailabilityDTO>
    val availableSlots: MutableState<List<ScheduleSlot>> = mutableStateOf(emptyList())
    var allSlots: List<ScheduleSlot> = emptyList()
    var hasTrackedNoAvailability = false

    /** Earliest still bookable slot starting after the beginning of [date]. */
    fun nextAvailableSlot(date: LocalDate): ScheduleSlot? {
        // Midnight of the given date, using the device zone's offset for that date. The strict
        // isAfter check drops a slot that starts exactly at midnight. A slot with a null
        // bookByDate, or one whose book-by time has passed, is never returned.
        val startOfDay = date.atStartOfDay().atOffset(ZoneId.systemDefault().rules.getOffset(date.atStartOfDay()))
        return allSlots
            .filter { it.startDate.isAfter(startOfDay) && (it.bookByDate?.isAfter(OffsetDateTime.now()) == true) }
            .minByOrNull { it.startDate }
    }

    val isAvailabilityLoading = mutableStateOf(false)

    val bookingError = mutableStateOf<SchedulingError?>(null)

    init {
        // Emits the first selected slot, or null while no inventory group is selected; its
        // collector mirrors the result into pendingSlot.
        val slotSelectedFlow = combine(
            snapshotFlow { currentSlots().firstOrNull { it.isSelected } },
            selectedGroupFlow,
        ) { slot, group -> slot.takeIf { group != null } }

        // Runs again when the availability list or the selected length changes. A null list means
        // nothing has been fetched yet and is skipped.
        val availabilityFlow = combine(
            snapshotFlow { availabilitySlots.value },
            selectedDurationFlow,
        ) { loaded, _ ->
            if (loaded != null) {
                availability = loaded
                // Stays true while no entry can still be booked, and this includes an empty list,
                // because none() on an empty list is true.
                isAvailabilityLoading.value = loaded.none { it.bookByDateTimeUtc.isAfter(OffsetDateTime.now()) }
                // Times move to the device zone, so the day grouping matches the member's calendar.
                allSlots = loaded.map {
                    ScheduleSlot(
                        startDate = it.startDateTimeUtc.atZoneSameInstant(ZoneId.systemDefault()).toOffsetDateTime(),
                        isSelected = false,
                        bookByDate = it.bookByDateTimeUtc.atZoneSameInstant(ZoneId.systemDefault()).toOffsetDateTime(),
                        durationInMinutes = it.durationInMinutes,
                        type = it.type,
                        inventory = it.inventory
                    )
                }
                // One entry per distinct local date that has a slot still open for booking, in the
                // order the slots are listed.
                availableDates.value = allSlots.filter { it.bookByDate?.isAfter(OffsetDateTime.now()) == true }
                    .map { it.startDate.toLocalDate() }.distinct().map { AvailableDates(it, 0) }
                slots.value = filterSlotsForDate(currentSelectedDate(), allSlots)
                // The first list moves an empty day to the date and week of the next bookable slot.
                if (!hasLoaded) {
                    if (slots.value.isEmpty()) nextAvailableSlot(currentSelectedDate())?.startDate?.toLocalDate()?.let { date ->
                        selectedTabIndex.intValue = startOfWeek(LocalDate.now()).until(date).days / 7
                        PersonalScheduleScreenOnDateSelected(this)(date)
                    }
                    hasLoaded = true
                }
                // Sent at most once per view model, the first time a loaded list is empty.
                if (loaded.isEmpty() && !hasTrackedNoAvailability) {
                    hasTrackedNoAvailability = true
                    trackNoAvailabilityEvent()
                }
            }
        }

        // Every emitted length, including the first null, starts a fetch. Because onEach handles
        // emissions one at a time, a new fetch waits for the previous one to finish.
        selectedDurationFlow
            .onEach { getSlots() }
            .launchIn(viewModelScope)

        analytics.trackScreen(
            "Schedule Personal Training",
            IAnalytics.ScreenProps.SchedulePersonalTrainingProps(coach.displayName, coach.id)
        )

        // Collecting this flow is what runs the combiner above; without it, the availability data
        // would never be turned into slots.
        availabilityFlow.launchIn(viewModelScope)

        viewModelScope.launch { loadInventoryWithState() }
        viewModelScope.launch { getClub() }

        // allSlots is a plain var and not snapshot state, so only a change of date runs this
        // again; a new load on its own does not.
        snapshotFlow { currentSelectedDate() }
            .onEach { date -> availableSlots.value = filterSlotsForDate(date, allSlots) }
            .launchIn(viewModelScope)

        slotSelectedFlow
            .onEach { pendingSlot.value = it }
            .launchIn(viewModelScope)

        // Equal lists are dropped. Each changed inventory resets the selection to the shortest
        // length with units left, and the new length then triggers getSlots through the collector
        // above.
        schedulingService.inventoryFlow
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { inventory ->
                _inventory.value = inventory
                inventoryByDuration = inventory.groupBy { it.durationInMinutes }
                durations = inventoryByDuration.keys.toList()
                selectedGroup = inventoryByDuration
                    .map { InventoryModel(it.key, it.value, it.value.sumOf { dto -> dto.remainingUnitCount }) }
                    .filter { it.totalCount > 0 }
                    .minByOrNull { it.duration.intValue }
                selectedGroupFlow.value = selectedGroup
                selectedDurationFlow.value = selectedGroup?.duration
            }
            .launchIn(viewModelScope)
    }

    fun currentSelectedDate(): LocalDate = selectedDate.value

    fun onBookClick() {
        viewModelScope.launch { bookSession() }
    }

    /** Picks the inventory group of [duration]; its slots load through the duration's collector. */
    fun onDurationSelected(duration: Duration) {
        // A length that is not in the map gives a null group, and the selected-slot flow then
        // emits null.
        selectedGroup = inventoryByDuration[duration]?.let { InventoryModel(duration, it, it.sumOf { dto -> dto.remainingUnitCount }) }
        selectedGroupFlow.value = selectedGroup
        DurationClickHandler(this)(duration)
    }

    fun onConfirmScheduleError() {
        bookingError.value = null
    }

    suspend fun bookSession() {
        // Returns without a state change if there is no membership, no afNumber or no selected
        // slot; these checks run before the try block.
        val membership = userService.userFlow.first()?.membership ?: return
        val afNumber = membership.afNumber ?: return
        val available = currentSlots()
            .find { it.isSelected } ?: return
        // Takes the first inventory with units left that is at least the selected length, or any
        // inventory with units left if no length is set. For example, with 60 selected and
        // inventories 30/5, 60/0 and 90/1, the 90 entry is used.
        val inventory = selectedGroupFlow.first()
            ?.inventories
            ?.firstOrNull {
                it.remainingUnitCount > 0 &&
                    it.durationInMinutes.intValue >= (selectedDuration.first()?.intValue ?: 0)
            } ?: return
        try {
            setState(State.BUSY)
            _isBooking.value = true
            val result = schedulingService.bookPersonalTraining(
                membershipId = afNumber,
                coachId = coach.id,
                startDate = available.startDate,
                duration = available.durationInMinutes,
                comment = "",
                inventoryId = inventory.id
            )
            // getOrThrow throws on a failed result, and !! throws if the response has no
            // appointment; both cases go to the catch block below.
            val success: Appointment = ResultUtils.getOrThrow(result).appointment!!.toAppointment()
            coordinate(
                ScheduleViewModelEvent.SessionConfirmation(
                    ConfirmationModel(
                        CoachingService.PERSONAL_TRAINING,
                        success,
                        currentClub().name
                    )
                )
            )
        } catch (e: Exception) {
            // Only errors that are not SchedulingError are reported, together with the booking
            // details.
            if (e !is SchedulingError) {
                ErrorReporter.reportError(
                    AnalyticsEvent.BookPersonalTraining(
                        membership.memberId,
                        coach.id,
                        available.startDate,
                        inventory.remainingUnitCount,
                        available.durationInMinutes
                    ),
                    e
                )
            }
            (e as? SchedulingError)?.let { bookingError.value = it }
                ?: _events.emit(Sentinels.NullObject.INSTANCE)
        } finally {
            _isBooking.value = false
            setState(State.IDLE)
        }
    }

    suspend fun getClub() {
        // If the user has no afNumber or the request fails, the default ClubModel stays in place.
        // Missing phone and email values become empty strings.
        val afNumber = userService.userFlow.first()?.membership?.afNumber ?: return
        ResultUtils.getOrNull(
            apiProvider.clubApiService().getClub(
                afNumber
            )
        )?.let { resource: ClubDTO ->
            _club.value = ClubModel(
                name = resource.displayName(),
                phoneNumber = resource.phoneNumber ?: "",
                email = resource.email ?: ""
            )
        }
    }

    suspend fun getInventory() {
        try {
            val afNumber = userService.userFlow.first()?.membership?.afNumber ?: return
            // The refreshed inventory arrives through schedulingService.inventoryFlow, which the
            // collector in init observes.
            schedulingService.getInventory(afNumber, InventoryType.ALL_TRAINING_TYPES, forceRefresh = true).getOrThrow()
        } catch (e: Exception) {
            _events.emit(Sentinels.NullObject.INSTANCE)
        }
    }

    suspend fun getSlots() {
        try {
            val afNumber = userService.userFlow.first()?.membership?.afNumber ?: return
            // Local midnight at the start of the current week, expressed in UTC. For example, at
            // +02:00 this is 22:00 UTC on the day before.
            val start =
                startOfWeek(LocalDate.now())
                    .atStartOfDay(ZoneId.systemDefault())
                    .toOffsetDateTime()
                    .withOffsetSameInstant(ZoneOffset.UTC)
            // Three weeks of availability, which matches the week tabs used for the selected tab
            // index.
            val end = start.plusDays(21)

            val interval = ScheduleInterval(start, end)
            // Runs the availability request on the injected IO dispatcher, away from the main
            // thread.
            val result = withContext(ioDispatcher) {
                fetchAvailabilities(interval, afNumber)
            }

            // A failed result becomes an empty list, not null. The combiner therefore still runs
            // and may record that there is no availability. Entries starting exactly at the end of
            // the window are dropped.
            availabilitySlots.value = ResultUtils.getOrNull(result)
                ?.coachAvailability
                ?.availability
                ?.filter { availability ->
                    availability.startDateTimeUtc.isBefore(
                        interval.endDate
                    )
                }
                ?: emptyList()
        } catch (e: Exception) {
            // On an exception, availabilitySlots keeps its last value and only the NullObject
            // event goes out.
            _events.emit(Sentinels.NullObject.INSTANCE)
        }
    }

    suspend fun trackNoAvailabilityEvent() {
        // With no membership, the event is sent with an empty club id.
        val afId = userService.userFlow.first()?.membership?.afNumber ?: ""
        // Today's date uses the current time; any other selected date uses local midnight on that
        // date.
        val timestamp = if (LocalDate.now().isEqual(currentSelectedDate())) {
            OffsetDateTime.now()
        } else {
            currentSelectedDate().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime()
        }

        analytics.trackEvent(
            IAnalytics.Event.PersonalTrainingNoAvailability,
            IAnalytics.Event.PersonalTrainingNoAvailability.PersonalTrainingNoAvailabilityProperties(
                coachName = model.coach.displayName,
                coachId = model.coach.id,
                clubId = afId,
                dateSelected = timestamp,
            ), false
        )
    }

    /**
     * Events handed to coordinate. bookSession sends SessionConfirmation after a successful
     * booking.
     */
    sealed class ScheduleViewModelEvent : BaseViewModel.UiState {

        class CallGym(val phoneNumber: String) : ScheduleViewModelEvent()
        class ShowCoachDetails(val model: CoachDetailsModel) : ScheduleViewModelEvent()
        class EmailGym(val email: String) : ScheduleViewModelEvent()
        data class SessionConfirmation(val model: ConfirmationModel) : ScheduleViewModelEvent()
    }

    companion object {
        /** Slots on [date] that can still be booked, in start order. */
        fun filterSlotsForDate(
            date: LocalDate,
            slots: List<ScheduleSlot>,
        ) = slots
            .filter {
                // The slots are already converted to the device zone, so this local date matches
                // the calendar day that the member picked.
                val startDate = it.startDate.toLocalDate()
                startDate == date && (it.bookByDate?.isAfter(OffsetDateTime.now()) == true)
            }
            .sortedBy { it.startDate }
    }
}
