/*
 * Loads a member's visit history backwards in three-month windows and exposes it as a state flow.
 * A paginator gets callbacks that all write into one MutableStateFlow. Its page loader computes
 * the date window, records it, requests visits for the selected tab, and marks the last page once
 * the window reaches the membership start. Paging runs through onNextItemsLoad, which updateStatus
 * also calls after switching the tab. The membership start date comes from the first user emitted
 * at startup and is read by each later page load.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import android.icu.util.DateInterval
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.VisitsDTO
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import dispatchers.AppDispatchers
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VisitsViewModel(
    val api: ApiProvider,
    val analytics: IAnalytics,
    val userService: UserService,
    val scope: AppDispatchers,
) : BaseViewModel<VisitsViewModel.VisitsState>() {

    /**
     * Idle is the only status, and it is emitted to events after a failed page load.
     */
    sealed class PaginationStatus {
        data object Idle : PaginationStatus()
    }

    sealed class VisitsState : BaseViewModel.UiState {
        data class Details(val item: VisitsItem) : VisitsState()
    }

    init {
        // Creates a snapshot state whose value is never read.
        mutableStateOf(null, structuralEqualityPolicy())
    }

    /**
     * It has no replay, so an Idle emitted while nothing collects events is lost.
     */
    private val mutableEvents = MutableSharedFlow<PaginationStatus>()
    val events = mutableEvents.asSharedFlow()

    private val mutableState = MutableStateFlow(VisitsUiState())
    val state = mutableState.asStateFlow()

    /**
     * Declared after mutableState because initialKey reads the current page during construction.
     */
    private val paginator = DefaultPaginator<Int, VisitsDTO>(
        initialKey = mutableState.value.currentPage,
        onLoadingChanged = { loading ->
            mutableState.update {
                it.copy(isLoading = loading)
            }
        },
        pageLoader = { nextPage ->
            val lastMembershipStartDate = mutableState.value.membershipStartDate
            val now = OffsetDateTime.now(ZoneId.systemDefault())
            val startOfMonth = now.withDayOfMonth(1)
                .minusMonths(nextPage * 3L - 1)
                .toLocalDate().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime()

            // The first page ends today, later pages end at the end of their last month.
            val toDate = startOfMonth.plusMonths(2).with(
                if (nextPage == 1) TemporalAdjusters.ofDateAdjuster { now.toLocalDate() } else TemporalAdjusters.lastDayOfMonth()
            ).toLocalDate().atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toOffsetDateTime()

            // Visits before the membership start are not requested.
            val fromDate =
                if (lastMembershipStartDate != null && lastMembershipStartDate.isAfter(startOfMonth)) lastMembershipStartDate
                else startOfMonth

            val offset = now.offset

            mutableState.update {
                // Records the requested window. For example, on 15 May page 1 runs from 1 March to
                // the end of 15 May. Page 2 goes back five months to 1 December and ends at the
                // end of February, so the windows touch without overlapping. If the membership
                // began on 1 April, page 1 starts there instead.
                it.copy(
                    lastLoadingInterval = DateInterval(
                        fromDate.toInstant().toEpochMilli(),
                        toDate.toInstant().toEpochMilli()
                    ),
                    offset = offset
                )
            }

            coroutineScope {
                // The request and a 1.5 second delay run concurrently and both are awaited, so
                // each page takes at least 1.5 seconds.
                val delay = async { delay(1500L) }
                val visits = async {
                    withContext(scope) {
                        api.membershipService().getVisits(
                            visitsPath = mutableState.value.type.path(),
                            startDate = fromDate,
                            endDate = toDate
                        )
                    }
                }

                // This is true only when the window start was clamped to the membership start or
                // already equalled it, and false when that start is unknown.
                val isMembershipMonth = fromDate == lastMembershipStartDate

                mutableState.update {
                    it.copy(
                        isLastPage = isMembershipMonth
                    )
                }

                delay.join()
                // The loader returns the awaited response, and a failed request throws here.
                visits.await()
            }
        },
        nextKeyProvider = {
            mutableState.value.currentPage + 1
        },
        onError = {
            mutableState.update {
                it.copy(
                    isLoading = false
                )
            }
            mutableEvents.emit(PaginationStatus.Idle)
        },
        onSuccess = { items, newKey ->
            mutableState.update {
                it.copy(
                    items = it.prepareItems(items) + it.items,
                    currentPage = newKey
                )
            }
        },
        onEmpty = { key ->
            mutableState.update {
                // An empty page still passes an empty list through prepareItems and prepends the
                // result, and currentPage still moves to the given key.
                it.copy(
                    items = it.prepareItems(emptyList()) + it.items,
                    currentPage = key
                )
            }
        }
    )

    init {
        launch {
            // Only the first value of userFlow is used, and a null user leaves membershipStartDate
            // unset.
            userService.userFlow.first()?.let { user ->
                val membershipStartDate =
                    user.membership?.membershipStartDate?.let {
                        // Truncated to the first of its month at start of day in the system zone
                        // so that it can equal a page's startOfMonth; for example, 17 April
                        // becomes 1 April 00:00.
                        OffsetDateTime.parse(it).withDayOfMonth(1).toLocalDate()
                            .atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime()
                    }

                mutableState.update {
                    it.copy(
                        membershipStartDate = membershipStartDate
                    )
                }
            }
        }
    }

    fun updateStatus(status: VisitsTab) {
        mutableState.update {
            it.copy(
                type = status
            )
        }
        // Each status change asks for the next page using the new type. The type is read inside
        // onRequest.
        // Changing the type is not a load-more request, so no analytics event is sent.
        onNextItemsLoad(false)
    }

    fun onVisitItemClicked(item: VisitsItem) = coordinate(VisitsState.Details(item))

    fun onNextItemsLoad(isLoadMore: Boolean) {
        viewModelScope.launch {
            // Only a load-more on the BriroZo tab is logged, but the page is requested in every
            // case.
            if (mutableState.value.type is VisitsTab.BriroZo && isLoadMore) analytics.logEvent(
                IAnalytics.Event.LoadMoreBriroZo
            )
            paginator.loadNextItems()
        }
    }
}
