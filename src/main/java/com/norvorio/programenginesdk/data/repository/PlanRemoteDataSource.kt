/*
 * Both calls reach the backend by casting the injected service to PlanServiceImpl and calling
 * makePlansRequest on the IO dispatcher, and any exception is returned as Result2.Failure. getMe
 * sends no query, while getSchedule asks for the schedule from an optional start date.
 */
package com.norvorio.programenginesdk.data.repository

import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlanRemoteDataSource(private val planService: app.services.PlanService) {

    // Make network call in a coroutine scope.
    // Default dispatcher set to IO.
    suspend fun getMe(): Result2<PlanResponse> {
        return withContext(Dispatchers.IO) {
            try {
                (planService as PlanServiceImpl).makePlansRequest(null, null)
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
    }

    /**
     * This passes "schedule" as include so that a non-null startDate gets past the check in
     * makePlansRequest; a null startDate just requests the schedule.
     */
    suspend fun getSchedule(startDate: String?): Result2<PlanResponse> {
        return withContext(Dispatchers.IO) {
            try {
                (planService as PlanServiceImpl).makePlansRequest("schedule", startDate)
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
    }
}
