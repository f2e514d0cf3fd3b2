/*
 * Turns the remote summary call into a flow that emits Loading, then the mapped StatsModel or the
 * failure, then Loading(false).
 */
package com.norvorio.programenginesdk.data.repository

import app.data.mapper.Mapper
import app.workout2.StatsModel
import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import kotlinx.coroutines.flow.flow

class SummaryPublicRepository(
    private val dataSource: SummaryRemoteDataSource,
    private val mapper: Mapper<PlanResponse, StatsModel>
) {
    fun getSummary() = flow<Result2<StatsModel>> {
        emit(Result2.Loading())

        val result = dataSource.getSummary()

        when (result) {
            is Result2.Failure -> emit(Result2.Failure(result.exception))
            is Result2.Loading -> {}
            is Result2.Success -> emit(Result2.Success(data = mapper.transform(result.data)))
        }

        // Emitted after either branch, and also when the source returns Loading, which emits
        // nothing itself.
        emit(Result2.Loading(isLoading = false))
    }
}
