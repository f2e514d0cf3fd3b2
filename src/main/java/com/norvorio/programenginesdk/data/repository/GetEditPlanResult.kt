package com.norvorio.programenginesdk.data.repository

import app.services.EditPlanServiceHolder
import data.model.remote2.EditPlanResponse

/**
 * A holder that doesn't wrap EditPlanServiceImpl fails the cast, and the catch returns
 * Result2.Failure.
 */
suspend fun getEditPlanResult(
    editPlanServiceHolder: EditPlanServiceHolder,
    useGlobalLockToFetch: Boolean,
): Result2<EditPlanResponse> {
    return try {
        (editPlanServiceHolder.editPlanService as EditPlanServiceImpl).getEditPlan(
            forceRefresh = useGlobalLockToFetch,
        )
    } catch (e: Exception) {
        Result2.Failure(e)
    }
}
