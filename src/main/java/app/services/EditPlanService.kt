/*
 * Fetches the edit-plan response as a Result2, passing forceRefresh through to the implementation.
 */
package app.services

import com.norvorio.programenginesdk.data.repository.Result2
import data.model.remote2.EditPlanResponse

interface EditPlanService {
    suspend fun getEditPlan(forceRefresh: Boolean): Result2<EditPlanResponse>
}
