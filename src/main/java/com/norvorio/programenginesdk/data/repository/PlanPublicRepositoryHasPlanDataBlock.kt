/*
 * Reports through a flow collector whether the remote schedule, fetched with a null argument,
 * lists any week task ids, and brackets that answer or the failure between Loading(true) and
 * Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class PlanPublicRepositoryHasPlanDataBlock(
    private val repository: PlanPublicRepository,
) : suspend (FlowCollector<Result2<Boolean>>) -> Unit {
    public override suspend fun invoke(collector: FlowCollector<Result2<Boolean>>) {
        collector.emit(Result2.Loading(true))
        val planResult = repository.planRemoteDataSource.getSchedule(null)
        when (planResult) {
            is Result2.Failure -> {
                collector.emit(Result2.Failure(planResult.exception))
            }

            is Result2.Success -> {
                // A null or empty weekTaskIds list counts as having no plan data, so it gives
                // Success(false).
                val hasData = !planResult.data.weekTaskIds.isNullOrEmpty()
                collector.emit(Result2.Success(hasData))
            }

            is Result2.Loading -> {
            }
        }
        collector.emit(Result2.Loading(false))
    }
}
