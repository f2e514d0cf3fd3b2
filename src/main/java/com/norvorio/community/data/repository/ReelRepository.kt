/*
 * Fetches reels through the service held by a ReelHolder and turns network models into app models.
 * Each call casts that service to ReelServiceImpl, runs it on Dispatchers.IO and catches any
 * exception as a Failure. getReel and getReels then map a Success body through one of the two
 * converters into a ReelPage, while viewReel hands the service result back unchanged.
 */
package com.norvorio.community.data.repository

import mapping.convert.Converter
import mapping.convert.SessionMapper
import mapping.convert.SessionPageMapper
import app.theme2.Reel
import app.theme2.ReelPage
import kotlinx.coroutines.withContext
import data.model.remote.PostsResponse
import data.model.remote.Result2 as Result
import services.ReelHolder
import kotlinx.coroutines.Dispatchers

class ReelRepository(
    private val remoteDataSource: ReelHolder,
    reelsMapper: SessionPageMapper,
    reelMapper: SessionMapper
) {
    /**
     * The concrete mappers are kept only through their Converter interface: reelsMapper turns a
     * whole PostsResponse into a page, and reelMapper turns one remote Result into a Reel.
     */
    private val reelsMapper: Converter<PostsResponse, ReelPage> = reelsMapper
    private val reelMapper: Converter<Result, Reel> = reelMapper

    suspend fun getReel(reelId: String): Result2<ReelPage> {
        // Network work runs on the Dispatchers.IO context; exceptions thrown inside, including a failed
        // cast of the service to ReelServiceImpl, become Result2.Failure instead of propagating.
        val result: Result2<Result> = withContext(Dispatchers.IO) {
            try {
                (remoteDataSource.service as ReelServiceImpl).getReel(reelId)
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
        // Each case is rebuilt so the type parameter changes from the remote Result to ReelPage;
        // Failure keeps its cause and Loading keeps its flag.
        return when(result) {
            is Result2.Failure -> Result2.Failure(result.cause)
            is Result2.Loading -> Result2.Loading(result.isLoading)
            is Result2.Success -> Result2.Success(
                // A single reel is wrapped into a one-item page
                ReelPage(
                    1,
                    1,
                    1,
                    listOf(reelMapper.convert(result.data))
                )
            )
        }
    }

    suspend fun getReels(page: Int, memberId: Int?, perPage: Int): Result2<ReelPage> {
        val result: Result2<PostsResponse> = withContext(Dispatchers.IO) {
            try {
                (remoteDataSource.service as ReelServiceImpl).getReels(page, memberId, perPage)
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
        return when(result) {
            is Result2.Failure -> Result2.Failure(result.cause)
            is Result2.Loading -> Result2.Loading(result.isLoading)
            is Result2.Success -> Result2.Success(reelsMapper.convert(result.data))
        }
    }

    /**
     * There is no mapping step here: the Int from the service, an HTTP status code, is returned as
     * is.
     */
    suspend fun viewReel(reelId: String): Result2<Int> = withContext(Dispatchers.IO) {
        try {
            (remoteDataSource.service as ReelServiceImpl).viewReel(reelId)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
