/*
 * Loads the signed-in user's activity history for the last 180 days and turns it into one list of
 * month headers and activity entries. Each non-null user emission clears the list and starts again
 * at page one. loadActivityHistory fetches pages of 25 and appends them. After a page with entries
 * it calls loadNextPage again, so pages load one after another until an empty page marks the list
 * FULL. Compose state fields pass the list, load state and error to the UI.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.ActivityHistoryType
import com.quanebex.userapp.modules.api.apiservice.ActivitySource
import com.quanebex.userapp.modules.api.apiservice.WorkoutType
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import datetime.toLocalZoned
import dispatchers.AppDispatchers
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class ActivityHistoryViewModel(
    private val apiClient: ApiProvider,
    private val userService: UserService,
    dispatchers: AppDispatchers,
) : BaseViewModel<ActivityHistoryViewModel.UiEvent>(null) {

    /**
     * withContext runs the request on this dispatcher; the state updates after it run back in the
     * launching coroutine.
     */
    private val dispatcher: CoroutineDispatcher = dispatchers

    /**
     * INIT before a first load, ERROR after a failed request, EMPTY when a load leaves no entries,
     * RESULTS while pages keep arriving, FULL once an empty page follows existing entries.
     */
    enum class ListState {
        INIT, ERROR, EMPTY, RESULTS, FULL
    }

    val listState = mutableStateOf(ListState.INIT)

    enum class State {
        IDLE, BUSY
    }

    val state = mutableStateOf(State.IDLE)

    enum class Error {
        NO_CONNECTION, UNKNOWN
    }

    val error = mutableStateOf<Error?>(null)

    val currentMonth = mutableStateOf(YearMonth.now())
    val selectedMonth = mutableStateOf(YearMonth.now())
    /**
     * The month holding the day 180 days ago, the same start as the request window; it is set
     * again after each successful page.
     */
    val oldestMonth = mutableStateOf(YearMonth.from(LocalDate.now().minusDays(180)))

    val isReady = mutableStateOf(false)

    val page = mutableIntStateOf(1)
    val items = mutableStateOf(listOf<ListItem>())
    val requestedPage = mutableIntStateOf(-1)
    val selectedItem = mutableStateOf<ListItem.ActivityHistoryListItem?>(null)

    init {
        listState.value = ListState.INIT

        // Each user emission clears the list before loading, so a new user never sees the previous
        // user's entries.
        launch {
            // Loading content every time currentUser changes.
            userService.userFlow
                .filterNotNull()
                .onEach {
                    // Clearing out old content.
                    items.value = emptyList()

                    // Preparing for a fresh content.
                    page.intValue = 1
                    listState.value = ListState.INIT

                    loadNextPage(reset = false)
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Does nothing while a request runs or once the list is FULL, which keeps fetches sequential.
     * With reset=true the page number moves up by one before fetching; with false the current page
     * is fetched, as the first load does with page 1.
     */
    fun loadNextPage(reset: Boolean) {
        if (state.value == State.IDLE && listState.value != ListState.FULL) launch {
            if (reset) page.intValue = page.intValue + 1
            loadActivityHistory(page.intValue)
        }
    }

    private suspend fun loadActivityHistory(pageNumber: Int) {
        // While BUSY, loadNextPage ignores calls until the finally block sets IDLE again.
        state.value = State.BUSY

        try {
            val result = withContext(dispatcher) {
                apiClient.activityHistory.value.getActivityHistory(
                    page = pageNumber,
                    pageSize = 25,
                    startDate = OffsetDateTime.now().minusDays(180),
                    endDate = OffsetDateTime.now()
                )
            }
            // Any other result goes to the else branch and leaves the items unchanged.
            if (result is ApiResult.Success.HttpResponse) {
                val activitiesList = result.value.data

                for (event in activitiesList) {
                    // New items are appended to the end of the list.
                    val itemsList = items.value.toMutableList()
                    // Headers are skipped, so this is the latest entry, or null while the list has
                    // no entries.
                    val last = itemsList.filterIsInstance<ListItem.ActivityHistoryListItem>().lastOrNull()
                    // Checking if the activity belongs to a new day.
                    val firstItemOnDate =
                        last?.dateTime?.toLocalDate() != event.completedDateTimeUtc.toLocalZoned().toLocalDate()

                    // Adding a month header when the activity starts a new month.
                    if (last == null || last.dateTime.month != event.completedDateTimeUtc.toLocalZoned().month || last.dateTime.year != event.completedDateTimeUtc.toLocalZoned().year) {
                        // A header comes before the first entry and whenever the event's local
                        // month or year differs from the last entry's.
                        items.value = items.value + ListItem.ActivityHistoryHeaderItem(
                            month = event.completedDateTimeUtc.toLocalZoned().month,
                            year = event.completedDateTimeUtc.toLocalZoned().year
                        )
                    }
                    // firstItemOnDate is true when there is no earlier entry or the local date
                    // differs. completedSeconds is cut to whole minutes, so 150 seconds becomes 2.
                    items.value = items.value + ListItem.ActivityHistoryListItem(
                        id = event.externalSystemId,
                        type = event.activityHistoryType,
                        title = event.title,
                        gymLocation = event.attributes?.gymLocation,
                        dateTime = event.completedDateTimeUtc.toLocalZoned(),
                        duration = event.attributes?.completedSeconds?.div(60),
                        calories = event.attributes?.caloriesBurned,
                        workoutType = event.attributes?.workoutType,
                        activitySource = event.activitySource,
                        graphicUrl = event.attributes?.graphicUrl,
                        posterUrl = event.attributes?.posterUrl,
                        isChallenge = event.attributes?.isChallenge ?: false,
                        firstItemOnDate = firstItemOnDate
                    )
                }
                oldestMonth.value = YearMonth.of(
                    OffsetDateTime.now().minusDays(180).year,
                    OffsetDateTime.now().minusDays(180).month
                )

                // An empty list is checked first: page 1 coming back empty gives EMPTY, while an
                // empty page 3 after 50 entries gives FULL.
                listState.value = when {
                    items.value.isEmpty() -> ListState.EMPTY
                    activitiesList.isEmpty() -> ListState.FULL
                    else -> ListState.RESULTS
                }

                error.value = null
            } else {
                // A network failure maps to NO_CONNECTION and anything else to UNKNOWN.
                listState.value = ListState.ERROR

                error.value =
                    if (result is ApiResult.Failure.NetworkFailure) Error.NO_CONNECTION
                    else Error.UNKNOWN
            }
        } finally {
            state.value = State.IDLE
            // IDLE is set first so the guard in loadNextPage lets this call through. The whole
            // 180-day window therefore loads page by page, and ERROR, EMPTY or FULL end the chain.
            if (listState.value == ListState.RESULTS) loadNextPage(reset = true)
        }
    }

    /** Keeps the tapped item; a smart or coach workout opens its workout, a generic activity (a plan task) its tip. */
    fun onItemClick(item: ListItem.ActivityHistoryListItem) {
        selectedItem.value = item
        when (item.activitySource) {
            // toInt throws NumberFormatException for an id that is not numeric. Workouts always
            // open with repeat enabled.
            ActivitySource.SMART_WORKOUT, ActivitySource.COACH_WORKOUT -> coordinate(UiEvent.WorkoutDetail(item.id.toInt(), true))
            ActivitySource.GENERIC -> coordinate(UiEvent.TipDetail(item.id.toInt()))
            else -> Unit
        }
    }

    /**
     * items keeps both kinds in display order, with each header before the entries of its month.
     */
    sealed class ListItem {
        data class ActivityHistoryHeaderItem(
            val month: java.time.Month,
            val year: Int
        ) : ListItem()

        data class ActivityHistoryListItem(
            val id: String,
            val type: ActivityHistoryType?,
            val title: String,
            val gymLocation: String?,
            val dateTime: ZonedDateTime,
            val duration: Int?,
            val calories: Int?,

            val workoutType: WorkoutType?,
            val activitySource: ActivitySource,
            val graphicUrl: String?,
            val posterUrl: String?,

            val isChallenge: Boolean,
            val firstItemOnDate: Boolean,
        ) : ListItem()
    }

    /**
     * Events are passed to coordinate; this class never sends Back.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        data object Back : UiEvent()

        data class TipDetail(
            val id: Int,
        ) : UiEvent()

        data class WorkoutDetail(
            val id: Int,
            val isRepeatEnabled: Boolean
        ) : UiEvent()
    }
}
