/*
 * Loads a club's group training sessions, buckets them by local calendar day and exposes the
 * result as Compose state for a day picker and a week pager. Three jobs start in init: the user
 * flow supplies the membership id used when mapping sessions, the sessions flow rebuilds
 * sessionDates and chooses the selected day, and a launched coroutine fetches sessions and then
 * reads the waitlist flag. onResume fetches again, and session or learn-more clicks pass a UiState
 * target to coordinate.
 */
package com.quanebex.userapp.modules.coaching.group

import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import contentassets.AssetResult
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.toAppointment
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.contentstack.CSAsset
import com.quanebex.userapp.shared.contentstack.ContentStackService
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dates.startOfWeek
import java.io.Serializable
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GroupTrainingScheduleViewModel(
    private val analytics: IAnalytics,
    private val schedulingService: SchedulingService,
    private val ldManager: LDManager,
    userService: UserService,
    contentStackService: ContentStackService,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<BaseViewModel.UiState>(null) {

    /**
     * Each check throws, so construction fails if the "club" argument is absent or null, or if
     * ClubProfile is neither Parcelable nor Serializable.
     */
    private val club: ClubProfile = run {
        require(savedStateHandle.contains("club")) {
            "Required argument \"club\" is missing and does not have an android:defaultValue"
        }
        if (!Parcelable::class.java.isAssignableFrom(ClubProfile::class.java) &&
            !Serializable::class.java.isAssignableFrom(ClubProfile::class.java)
        ) {
            throw UnsupportedOperationException(
                ClubProfile::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        requireNotNull(savedStateHandle.get<ClubProfile>("club")) {
            "Argument \"club\" is marked as non-null but was passed a null value"
        }
    }
    /**
     * Read when the sessions collector maps sessions to appointments, so sessions that arrive
     * before the user flow emits are mapped with null.
     */
    private var membershipId: Long? by mutableStateOf(null)
    var learnMoreThumbnail: AssetResult? by mutableStateOf(null)
        private set

    /**
     * Starts as today with no sessions; the sessions collector treats an empty sessions list as
     * "nothing chosen yet" and picks a date.
     */
    var selectedDate: SessionDate by mutableStateOf(SessionDate(LocalDate.now(), emptyList()))
    /**
     * Index of the shown week, counted from the start of the current week.
     */
    private var pagerPage by mutableIntStateOf(0)
    /**
     * Plain field rather than Compose state; it is only read inside the sessions collector.
     */
    private var initialSelectionDone = false
    /**
     * Set by selectDate to the first later date in sessionDates that has sessions, or null if
     * there is none.
     */
    private var previousSession: SessionDate? by mutableStateOf(null)
    var sessionDates by mutableStateOf(emptyList<SessionDate>())
        private set
    var noSessions by mutableStateOf(false)
    var waitlistEnabled by mutableStateOf(false)
    var loading by mutableStateOf(true)

    data class SessionDate(
        val date: LocalDate,
        val sessions: List<Appointment>
    )

    sealed class UiState : BaseViewModel.UiState {
        data class ClassDetails(val appointment: Appointment, val club: ClubProfile) : UiState()
        data class GroupTrainingDescription(val club: ClubProfile) : UiState()
    }

    init {
        contentStackService.getAssets(ContentStackService.Page.GroupTrainingPromo.item) {
            learnMoreThumbnail = it?.get(CSAsset.LearnMoreThumbnailUrl)
        }

        userService.userFlow.filterNotNull().onEach {
            membershipId = it.membership?.memberId
        }.launchIn(viewModelScope)

        schedulingService.groupSessionsFlow.filterNotNull().onEach { sessions ->
            val appointments = sessions.map { it.toAppointment(membershipId) }
            // groupBy keeps keys in first-seen order, so the order of days follows the incoming
            // sessions; only the sessions within each day are sorted by start time.
            val groupedSessions = appointments.groupBy {
                it.startDateTimeUtc.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate()
            }
            sessionDates = groupedSessions.map { entry ->
                SessionDate(entry.key, entry.value.sortedBy { it.startDateTimeUtc })
            }
            noSessions = sessionDates.isEmpty()
            if (noSessions) {
                analytics.trackEvent(
                    IAnalytics.Event.GroupTrainingNoAvailability,
                    IAnalytics.Event.GroupTrainingNoAvailability.GroupTrainingNoAvailabilityProperties(
                        selectedDate.date.atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime(),
                        club.afNumber
                    ),
                    false
                )
            } else if (selectedDate.sessions.isEmpty()) {
                // Reached on the first emission and whenever the selected day had no sessions. If
                // today has sessions it becomes the selection; otherwise the empty selected day is
                // put at the front of the list.
                if (sessionDates.any { it.date == LocalDate.now() }) {
                    selectedDate = findSessionDate(LocalDate.now())
                } else {
                    // Keep the selected date in the list even though it has no sessions
                    sessionDates = listOf(selectedDate) + sessionDates
                }
                // Re-resolves the selection against the rebuilt list, which also recomputes
                // previousSession.
                selectDate(selectedDate.date)
                // Only on the first update: move to the next date that has sessions
                if (!initialSelectionDone) {
                    if (selectedDate.sessions.isEmpty()) {
                        previousSession?.let { previousSession ->
                            // Pager pages are whole weeks counted from the start of the current week
                            val weeks = (ChronoUnit.DAYS.between(startOfWeek(LocalDate.now()), previousSession.date) / 7).toInt()
                            // If the pager already shows that week, the date is selected directly;
                            // otherwise the selection and the pager page are both moved to it.
                            if (pagerPage == weeks) selectDate(previousSession.date)
                            else {
                                selectedDate = previousSession
                                pagerPage = weeks
                            }
                        }
                    }
                    initialSelectionDone = true
                }
            } else {
                // The selected day has sessions, so it is looked up again to pick up refreshed
                // sessions and a new previousSession.
                selectDate(selectedDate.date)
            }
        }.launchIn(viewModelScope)

        // The waitlist flag is read only after the first fetch has finished, because the two steps
        // run in sequence.
        viewModelScope.launch {
            getSessions()
            waitlistEnabled = ldManager.identifiedBoolVariation(LDFlag.SCHEDULING_WAITLIST.key, false)
        }
    }

    /**
     * The results come back through groupSessionsFlow, not through a return value. The finally
     * block clears loading even if the fetch throws.
     */
    private suspend fun getSessions() {
        try {
            loading = true
            schedulingService.getGroupSessions(club.afNumber, forceRefresh = true)
        } finally {
            loading = false
        }
    }

    fun onResume() {
        viewModelScope.launch {
            getSessions()
        }
    }

    fun onSessionClick(appointment: Appointment) = coordinate(UiState.ClassDetails(appointment, club))

    fun onLearnMoreClick() = coordinate(UiState.GroupTrainingDescription(club))

    /**
     * Always returns a value: a date that is not in the list gets an empty SessionDate.
     */
    fun findSessionDate(date: LocalDate): SessionDate {
        return sessionDates.find { it.date == date } ?: SessionDate(date, emptyList())
    }

    fun selectDate(date: LocalDate) {
        selectedDate = findSessionDate(date)
        // find returns the first match in list order, which is not always the nearest date because
        // the list is not sorted by date.
        previousSession = sessionDates.find { it.date > selectedDate.date && it.sessions.isNotEmpty() }
    }
}
