/*
 * Loads pages of unanswered questions from the remote service and converts each raw PostsResponse
 * into a QuestionPage. The request runs on Dispatchers.IO, and the service's Result2 is passed on,
 * with Success data converted by the mapper and Failure keeping its cause. One method returns a
 * single result, and the other emits Loading(true), then the outcome, then Loading(false) as a
 * Flow.
 */
package com.norvorio.community.data.repository

import app.theme2.QuestionPage
import data.model.remote.PostsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import mapping.convert.Converter
import mapping.convert.CoursePageMapper
import services.UnansweredQuestionHolder

class UnansweredQuestionRepository(
    private val remoteDataSource: UnansweredQuestionHolder,
    mapper: CoursePageMapper
) {
    /**
     * The CoursePageMapper argument is held through its Converter type, so only convert is used
     * here.
     */
    private val mapper: Converter<PostsResponse, QuestionPage> = mapper

    suspend fun getPagedUnansweredQuestions(
        page: Int,
        perPage : Int
    ): Result2<QuestionPage> {

        val result = withContext(Dispatchers.IO) {
            // Any exception thrown here, including one from the cast, becomes a Failure instead of
            // escaping.
            try {
                (remoteDataSource.service as UnansweredQuestionServiceImpl).getPagedUnansweredQuestions(page, perPage)
            } catch (cause: Exception) {
                Result2.Failure(cause)
            }
        }

        // The service's methods only return Success or Failure, so the else branch is the Success
        // case.
        return when (result) {
            is Result2.Failure -> Result2.Failure(result.cause)
            else -> Result2.Success(mapper.convert((result as Result2.Success).data))
        }
    }

    fun getUnansweredQuestion(
        page: Int
    ): Flow<Result2<QuestionPage>> = flow {

        emit(Result2.Loading(true))

        // Only the request switches to IO; emit stays outside withContext, because a flow must
        // emit from its collector's context.
        val result = withContext(Dispatchers.IO) {
            try {
                (remoteDataSource.service as UnansweredQuestionServiceImpl).getUnansweredQuestion(page = page)
            } catch (cause: Exception) {
                Result2.Failure(cause)
            }
        }

        when (result) {
            is Result2.Failure -> emit(Result2.Failure(result.cause))
            is Result2.Loading -> {}
            is Result2.Success -> emit(Result2.Success(mapper.convert(result.data)))
        }

        emit(Result2.Loading(false))
    }
}
