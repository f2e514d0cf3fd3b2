/*
 * Fetches one page of trending question posts on the IO dispatcher, then maps the raw
 * PostsResponse into a QuestionPage. Failure and Loading results pass through unmapped.
 */
package com.norvorio.community.data.repository

import app.theme2.QuestionPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.convert.Converter
import mapping.convert.CoursePageMapper
import data.model.remote.PostsResponse
import services.TrendingQuestionHolder

class TrendingQuestionRepository(
    val service: TrendingQuestionHolder,
    mapper: CoursePageMapper
) {

    /**
     * The CoursePageMapper is held as a Converter, so only convert is used.
     */
    val mapper: Converter<PostsResponse, QuestionPage> = mapper

    suspend fun getTrendingQuestion(page: Int, page_size: Int): Result2<QuestionPage> {
        // Runs the call off the caller's thread, and any exception thrown there becomes a Failure.
        val response: Result2<PostsResponse> = withContext(Dispatchers.IO) {
            try {
                service.service.getTrendingQuestion(page, page_size)
            } catch (exception: Exception) {
                Result2.Failure(exception)
            }
        }
        // Failure and Loading are rebuilt to change the type parameter, and only Success data
        // passes through the mapper.
        return when(response) {
            is Result2.Failure -> Result2.Failure(response.cause)
            is Result2.Loading -> Result2.Loading(response.isLoading)
            is Result2.Success -> Result2.Success(mapper.convert(response.data))
        }
    }
}
