/*
 * Fetches one page of featured questions and turns it into a QuestionPage. FeaturedQuestionFetcher
 * does the fetch on the IO dispatcher. A Failure is rebuilt with the same cause, so callers never
 * see the raw PostsResponse.
 */
package com.norvorio.community.data.repository

import app.theme2.QuestionPage
import data.model.remote.PostsResponse
import mapping.convert.Converter
import mapping.convert.CoursePageMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeaturedQuestionRepository(
    private val remoteDataSource: services.FeaturedQuestionHolder, mapper: CoursePageMapper
) {
    private val mapper: Converter<PostsResponse, QuestionPage> = mapper

    suspend fun getFeaturedQuestion(page: Int, pageSize: Int): Result2<QuestionPage> {
        return when (val result = withContext(Dispatchers.IO) {
            FeaturedQuestionFetcher(remoteDataSource, page, pageSize)()
        }) {
            is Result2.Failure -> {
                Result2.Failure(result.cause)
            }

            else -> {
                // Any result that is not a Failure is cast to Success here, and its PostsResponse
                // is converted by the mapper.
                val response = (result as Result2.Success).data
                Result2.Success(mapper.convert(response))
            }
        }
    }
}
