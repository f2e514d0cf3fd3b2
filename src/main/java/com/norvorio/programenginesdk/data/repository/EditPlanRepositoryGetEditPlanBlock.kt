package com.norvorio.programenginesdk.data.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the edit plan, publishes the mapped plan to the repository's state
 * and emits the loading progress and outcome to the collector.
 */
internal class EditPlanRepositoryGetEditPlanBlock(
    private val repository: EditPlanRepository,
    private val forceRefresh: Boolean,
) : suspend (FlowCollector<Result2<Boolean>>) -> Unit {
    /**
     * The collector always hears about loading before editPlanState does, so a collector never
     * lags behind state observers.
     */
    public override suspend fun invoke(collector: FlowCollector<Result2<Boolean>>) {
        collector.emit(Result2.Loading(true))
        repository.editPlanState.value = Result2.Loading(true)
        val response = getEditPlanResult(repository.dataSource, forceRefresh)
        when (response) {
            is Result2.Failure -> {
                repository.editPlanState.value = Result2.Failure(response.exception)
                collector.emit(Result2.Failure(response.exception))
            }

            is Result2.Success -> {
                repository.editPlanState.value = Result2.Success(
                    repository.mapper.transform(response.data)
                )
                // The collector only learns that loading succeeded; the mapped plan itself is read
                // from editPlanState.
                collector.emit(Result2.Success(true))
            }

            is Result2.Loading -> {
            }
        }
        // Runs after every result branch, so the collector ends on Loading(false); editPlanState
        // only does so when no plan or failure was published.
        collector.emit(Result2.Loading(false))
        if (response is Result2.Loading) repository.editPlanState.value = Result2.Loading(false)
    }
}
