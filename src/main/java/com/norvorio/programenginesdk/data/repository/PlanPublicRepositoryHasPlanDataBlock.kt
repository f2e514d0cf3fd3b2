package com.norvorio.programenginesdk.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class PlanPublicRepositoryHasPlanDataBlock(
    private val repository: PlanPublicRepository,
) : suspend (FlowCollector<Result<Boolean>>) -> Unit {
    public override suspend fun invoke(collector: FlowCollector<Result<Boolean>>) {
        collector.emit(Result.Loading(true))
        val planResult = repository.planRemoteDataSource.getSchedule(null)
        when (planResult) {
            is Result.Failure -> {
                collector.emit(Result.Failure(planResult.exception))
            }

            is Result.Success -> {
                // A null or empty weekTaskIds list counts as having no plan data.
                val hasData = !planResult.data.weekTaskIds.isNullOrEmpty()
                collector.emit(Result.Success(hasData))
            }

            is Result.Loading -> {
            }
        }
        // Emitted after every result branch, so collectors see loading end last.
        collector.emit(Result.Loading(false))
    }
}
