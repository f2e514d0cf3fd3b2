/*
 * Fetches a page of expert coaches from the members service and converts a successful payload to
 * MemberPage through the CountsMapper, while failure and loading results keep only their cause or
 * loading flag.
 */
package com.norvorio.community.data.repository

import app.theme2.MemberPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.convert.CountsMapper
import services.MembersHolder

class ExpertCoachesRepository(
    private val remoteDataSource: MembersHolder,
    private val mapper: CountsMapper,
) {

    /**
     * Runs the network call on the IO dispatcher and turns any thrown exception into
     * Result2.Failure.
     */
    suspend fun getCoaches(page: Int, pageSize: Int): Result2<MemberPage> = withContext(Dispatchers.IO) {
        try {
            remoteDataSource.service.getExpertCoaches(
                page,
                pageSize,
            )
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }.run {
        // Runs on the value that withContext returns, so the mapping runs on the caller's
        // dispatcher rather than on IO.
        when (this) {
            is Result2.Failure -> Result2.Failure(cause)
            is Result2.Loading -> Result2.Loading(isLoading)
            is Result2.Success -> Result2.Success(mapper.convert(this.data))
        }
    }
}
