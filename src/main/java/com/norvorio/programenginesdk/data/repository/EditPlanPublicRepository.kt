/*
 * Re-fetches the edit plan via getEditPlan(true) and reports only success or failure.
 * Loading(true) is emitted first, and Loading(false) once collection ends.
 */
package com.norvorio.programenginesdk.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EditPlanPublicRepository(private val repository: EditPlanRepository) {

    fun preferenceDidChange(): Flow<Result2<Boolean>> = flow {
        emit(Result2.Loading(true))

        // Inner Loading states are dropped. Each Success becomes true and the plan is discarded,
        // while failures pass their exception through.
        repository.getEditPlan(true).collect { result ->
            when (result) {
                is Result2.Loading -> {}
                is Result2.Success -> emit(Result2.Success(true))
                is Result2.Failure -> emit(Result2.Failure(result.exception))
            }
        }

        emit(Result2.Loading(false))
    }

}
