package com.norvorio.programenginesdk.data.repository

import app.data.mapper.Mapper
import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlanRepository<T>(
    private val dataSource: PlanRemoteDataSource,
    private val mapper: Mapper<PlanResponse, T>
) {
    /**
     * The flow is cold: each collection repeats the network call. Order per collection is
     * Loading(true), then Failure or Success, then Loading(false).
     */
    fun getMe(): Flow<Result2<T>> {
        return flow {
            // Let the collector know we have loading started
            emit(Result2.Loading(isLoading = true))

            // Make network call through the remote data source.
            val getMeResult = dataSource.getMe()

            // For response, check if it was failure and emit.
            // Then check if it was success and emit data.
            if (getMeResult is Result2.Failure) {
                // Results other than Failure or Success emit nothing here, leaving only the two
                // Loading events.
                emit(Result2.Failure(getMeResult.exception))
            } else if (getMeResult is Result2.Success) {
                // The mapper runs inside the flow, so an exception it throws reaches the collector
                // instead of becoming Failure, and Loading(false) is not emitted.
                emit(Result2.Success(mapper.transform(getMeResult.data)))
            }

            // Let the collector know we have loading ended.
            emit(Result2.Loading(isLoading = false))
        }
    }

    /**
     * Same emission order as getMe, using the schedule request.
     */
    fun getSchedule(startDate: String?): Flow<Result2<T>> {
        return flow {
            // Let the collector know we have loading started
            emit(Result2.Loading(isLoading = true))

            // Make network call through the remote data source.
            val scheduleResult = dataSource.getSchedule(startDate)

            // For response, check if it was failure and emit.
            // Then check if it was success and emit data.
            if (scheduleResult is Result2.Failure) {
                emit(Result2.Failure(scheduleResult.exception))
            } else if (scheduleResult is Result2.Success) {
                emit(Result2.Success(mapper.transform(scheduleResult.data)))
            }

            // Let the collector know we have loading ended.
            emit(Result2.Loading(isLoading = false))
        }
    }
}
