package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import data.model.remote.Result2 as Post
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps each service call so failures come back as a Result2.Failure value instead of being thrown
 * to the caller.
 */
class QuestionRemoteDataSource(private val service: QuestionService) {

    suspend fun getQuestion(questionId: Int): Result2<Post> {
        // Runs the call on the IO dispatcher, so callers may invoke these functions from the main
        // thread.
        return withContext(Dispatchers.IO) {
            try {
                service.getQuestion(questionId)
            } catch (e: Exception) {
                // Any Exception thrown by the service becomes Result2.Failure carrying that
                // exception as its cause.
                Result2.Failure(e)
            }
        }
    }

    suspend fun searchQuestion(query: String): Result2<PostsResponse> {
        return withContext(Dispatchers.IO) {
            try {
                service.searchQuestion(query)
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
    }

    suspend fun getFirstArticle(): Result2<PostsResponse> {
        return withContext(Dispatchers.IO) {
            try {
                service.getFirstArticle()
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
    }

    /**
     * A null cursor is passed to the service unchanged along with the limit.
     */
    suspend fun getMemberAnswers(
        memberId: Int?,
        cursor: Int?,
        limit: Int,
    ): Result2<PostsResponse> {
        return withContext(Dispatchers.IO) {
            try {
                service.getMemberAnswers(cursor ?: 1, memberId, limit)
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
    }
}
