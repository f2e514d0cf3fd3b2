package com.norvorio.programenginesdk.data.repository

import app.data.mapper.Mapper
import kotlinx.coroutines.flow.flow

class SummaryPublicRepository(
    private val dataSource: SummaryRemoteDataSource,
    private val mapper: Mapper
) {
    /**
     * Emits Loading first, then at most one Success or Failure, then Loading(false) so collectors
     * can clear their progress state.
     */
    fun getSummary() = flow {
        emit(Result.Loading())

        val result = dataSource.getSummary()

        when (result) {
            is Result.Failure -> emit(Result.Failure(result.e))
            is Result.Loading -> {}
            is Result.Success -> emit(Result.Success(data = mapper.transform(result.data)))
        }

        emit(Result.Loading(isLoading = false))
    }
}
