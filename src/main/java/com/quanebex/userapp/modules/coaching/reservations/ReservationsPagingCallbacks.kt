/*
 * Supplies the paging source for the reservations list: PagingHelper calls load and refresh to
 * fetch appointment pages through the view model's scheduling service, computeNextKey to pick the
 * following key, and stateOf to classify a key against the view model's date bounds. load and
 * refresh share the same error handling. An offline failure sets the internet-error flag, any
 * other failure queues an unknown-error snackbar event, and both return an Error result. A
 * successful load also moves the view model's earliestDate, which stateOf then reads.
 */
package com.quanebex.userapp.modules.coaching.reservations

import app.availability.ScheduleInterval
import app.club.PagingKey
import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO
import com.quanebex.userapp.modules.api.internal.retrofit.NoInternetException
import com.quanebex.userapp.modules.coaching.CoachingViewModel
import com.quanebex.userapp.shared.paging.PagingHelper
import kotlin.coroutines.cancellation.CancellationException

class ReservationsPagingCallbacks(
    private val viewModel: ReservationsViewModel,
) : PagingHelper.DataSource<PagingKey, AppointmentDTO> {
    override suspend fun load(params: PagingHelper.LoadParams<PagingKey>): PagingHelper.LoadResult<PagingKey, AppointmentDTO> {
        return try {
            val key = params.key
            val items = viewModel.schedulingService.getAppointments(
                key, params.loadSize, viewModel._isRefreshing.value, true
            ).getOrThrow()
            // Only a successful load moves earliestDate; refresh leaves it unchanged.
            viewModel.earliestDate = key.schedule.startDate
            // A null item list from the service becomes an empty page, not an error.
            PagingHelper.LoadResult.Page(
                key = key,
                values = items ?: emptyList(),
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general Exception branch so a cancelled
            // coroutine is not turned into an Error result.
            throw e
        } catch (e: NoInternetException) {
            viewModel.updateInternetErrorShown(true)
            PagingHelper.LoadResult.Error(e)
        } catch (e: Exception) {
            viewModel.sendEvent(CoachingViewModel.CoachingEvent.ShowSnackbarUnknownError)
            PagingHelper.LoadResult.Error(e)
        }
    }

    override fun computeNextKey(
        key: PagingKey,
        page: List<AppointmentDTO>
    ): PagingKey {
        // 500 matches the PageSpan the view model configures. A full page advances start by one
        // within the same schedule window. A shorter page ends the window, so the next key covers
        // the 21 days from the window's end date, with start reset to 1. Example: a window ending
        // on day D that returned 120 items yields a key for D to D+21.
        return if (page.count() == 500) {
            key.copy(
                start = key.start + 1,
            )
        } else {
            val end = key.schedule.endDate
            key.copy(
                start = 1,
                schedule = ScheduleInterval(end, end.plusDays(21))
            )
        }
    }

    override suspend fun refresh(params: PagingHelper.LoadParams<PagingKey>): PagingHelper.LoadResult<PagingKey, AppointmentDTO> {
        return try {
            val key = params.key
            val items = viewModel.schedulingService.refreshAppointments(
                key,
                params.loadSize,
                true
            )
            PagingHelper.LoadResult.Page(
                key = key,
                values = items ?: emptyList(),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: NoInternetException) {
            viewModel.updateInternetErrorShown(true)
            PagingHelper.LoadResult.Error(e)
        } catch (e: Exception) {
            viewModel.sendEvent(CoachingViewModel.CoachingEvent.ShowSnackbarUnknownError)
            PagingHelper.LoadResult.Error(e)
        }
    }

    override fun stateOf(key: PagingKey): PagingHelper.LoadingState {
        val start = key.schedule.startDate
        // Keys starting at or after latestDate are Fetched. While a refresh runs, keys starting no
        // later than earliestDate report Fetching. Everything else is Idle.
        return if (start.isAfter(viewModel.latestDate) || start.isEqual(viewModel.latestDate)) {
            PagingHelper.LoadingState.Fetched
        } else if (viewModel._isRefreshing.value && !start.isAfter(viewModel.earliestDate)) {
            PagingHelper.LoadingState.Fetching
        } else PagingHelper.LoadingState.Idle
    }
}
