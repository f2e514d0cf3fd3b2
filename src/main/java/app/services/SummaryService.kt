/*
 * Fetches the summary, which arrives as a PlanResponse inside a Result2.
 */
package app.services

import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import com.norvorio.programenginesdk.data.repository.Result2

interface SummaryService {
    suspend fun getSummary(): Result2<PlanResponse>
}
