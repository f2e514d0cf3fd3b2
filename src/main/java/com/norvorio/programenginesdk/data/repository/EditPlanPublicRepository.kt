package com.norvorio.programenginesdk.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EditPlanPublicRepository(private val repository: EditPlanRepository) {

    /**
     * Emits Loading(true), then one Success(true) or Failure per result from the edit plan, then
     * Loading(false); inner Loading values are dropped.
     */
    fun preferenceDidChange(): Flow<Result<Boolean>> = flow {
        emit(Result.Loading(true))

        repository.getEditPlan(useGlobalLockToFetch = true).collect { result ->
            when (result) {
                is Result.Loading -> {}
                is Result.Success -> emit(Result.Success(true))
                is Result.Failure -> emit(Result.Failure(result.exception))
            }
        }

        emit(Result.Loading(false))
    }

}
