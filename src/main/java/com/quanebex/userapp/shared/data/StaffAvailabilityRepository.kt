/*
 * Asks the staff availability API which coaches are free at a club over a 21-day window starting
 * today, running the request on the app's dispatcher.
 */
package com.quanebex.userapp.shared.data

import app.availability.CoachAvailability
import app.availability.ScheduleInterval
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.api.apiservice.Duration
import dispatchers.AppDispatchers
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StaffAvailabilityRepository(val api: ApiProvider, dispatcher: AppDispatchers) {
    /**
     * Only the request itself runs on this dispatcher. The time window is worked out on the
     * caller's thread.
     */
    private val dispatcher: CoroutineDispatcher = dispatcher

    /**
     * Requests availability over a 21-day window that starts at local midnight today, expressed in
     * UTC.
     */
    suspend fun getAvailableCoaches(
        clubCode: String,
        duration: Duration,
        fetchType: AvailabilitySessionType,
        staffIdList: List<Long>?,
    ): List<CoachAvailability>? {
        // Local midnight is shifted to the UTC instant; for example, midnight at UTC+2 becomes
        // 22:00Z on the previous day.
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
            .toOffsetDateTime()
            .withOffsetSameInstant(ZoneOffset.UTC)
        // Adding 21 days keeps the UTC offset fixed, so the end point is exactly 21×24 hours after
        // the start.
        val interval = ScheduleInterval(today, today.plusDays(21))
        // The request asks for the first page with a page size of 500; more staff results than
        // that fit on one page are not fetched by this call.
        return withContext(dispatcher) {
            // Because the window is fixed in UTC, a daylight saving change inside it moves the end
            // away from local midnight. For example, after clocks go forward one hour, the end
            // falls at 01:00 local time.
            fetchStaffAvailability(clubCode, duration, interval, fetchType, null, staffIdList, 1, 500)
        }
    }
}
