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
        emit(Result2.Loading())

        val result = dataSource.getSummary()

        when (result) {
            is Result2.Failure -> emit(Result2.Failure(result.e))
            is Result2.Loading -> {}
            is Result2.Success -> emit(Result2.Success(data = mapper.transform(result.data)))
        }

        emit(Result2.Loading(isLoading = false))
    }
}
