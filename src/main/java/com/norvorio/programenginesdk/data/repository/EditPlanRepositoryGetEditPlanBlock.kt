package com.norvorio.programenginesdk.data.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the edit plan, publishes the mapped plan to the repository's state
 * and emits the loading progress and outcome to the collector.
 */
internal class EditPlanRepositoryGetEditPlanBlock(
    private val repository: EditPlanRepository,
    private val forceRefresh: Boolean,
) : suspend (FlowCollector<Result<Boolean>>) -> Unit {
    /**
     * The collector always hears about loading before editPlanState does, so a collector never
     * lags behind state observers.
     */
    public override suspend fun invoke(collector: FlowCollector<Result<Boolean>>) {
        collector.emit(Result.Loading(true))
        repository.editPlanState.value = Result.Loading(true)
        val response = repository.editPlanRemoteDataSource.getEditPlan(forceRefresh)
        when (response) {
            is Result.Failure -> {
                repository.editPlanState.value = Result.Failure(response.exception)
                collector.emit(Result.Failure(response.exception))
            }

            is Result.Success -> {
                repository.editPlanState.value = Result.Success(
                    repository.mapper.transform(response.data)
                )
                // The collector only learns that loading succeeded; the mapped plan itself is read
                // from editPlanState.
                collector.emit(Result.Success(true))
            }

            is Result.Loading -> {
            }
        }
        // Runs after every result branch, so both the collector and editPlanState end on
        // Loading(false).
        collector.emit(Result.Loading(false))
        repository.editPlanState.value = Result.Loading(false)
    }
}
