/*
 * Runs the summary service call on the IO dispatcher and turns any Exception it throws into
 * Result2.Failure, passing other results through unchanged.
 */
package com.norvorio.programenginesdk.data.repository

import app.services.SummaryService
import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class SummaryRemoteDataSource(private val summaryService: SummaryService) {
    suspend fun getSummary(): Result2<PlanResponse> {
        return withContext(Dispatchers.IO) {
            try {
                summaryService.getSummary()
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
    }
}
