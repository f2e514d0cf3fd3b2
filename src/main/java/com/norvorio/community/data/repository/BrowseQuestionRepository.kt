/*
 * Fetches question pages from the remote holder through five listing calls and turns each response
 * into a QuestionPage. Each method makes one remote call and rebuilds its Result2: a failure keeps
 * its cause, loading keeps its flag, and only a success has its payload converted by the shared
 * mapper. No state is kept between calls, so methods can be called in any order.
 */
package com.norvorio.community.data.repository

import app.theme2.QuestionPage
import data.model.remote.PostsResponse
import mapping.convert.Converter
import mapping.convert.CoursePageMapper
import services.BrowseQuestionHolder

class BrowseQuestionRepository(
    private val remoteDataSource: BrowseQuestionHolder,
    mapper: CoursePageMapper
) {

    /**
     * Typed as the Converter interface so only convert is used; the assignment compiles because
     * CoursePageMapper is a Converter<PostsResponse, QuestionPage>.
     */
    private val mapper: Converter<PostsResponse, QuestionPage> = mapper

    /**
     * The when is an exhaustive expression, so adding a Result2 subtype stops compilation here and
     * in the four methods below; page and pageSize reach the holder unchecked.
     */
    suspend fun getForMeQuestions(page: Int, pageSize: Int): Result2<QuestionPage> {
        return when (val result = remoteDataSource.getForMeQuestions(page, pageSize)) {
            is Result2.Failure -> Result2.Failure(result.cause)
            is Result2.Loading -> Result2.Loading(result.isLoading)
            is Result2.Success -> Result2.Success(mapper.convert(result.data))
        }

    }

    suspend fun getMyQuestions(page: Int, pageSize: Int): Result2<QuestionPage> {
        return when (val result = remoteDataSource.getMyQuestions(page, pageSize)) {
            is Result2.Failure -> Result2.Failure(result.cause)
            is Result2.Loading -> Result2.Loading(result.isLoading)
            is Result2.Success -> Result2.Success(mapper.convert(result.data))
        }
    }

    /**
     * query is forwarded as given; an empty string gets no special handling here.
     */
    suspend fun getQuestions(query: String, page: Int, pageSize: Int): Result2<QuestionPage> {
        return when (val result = remoteDataSource.getQuestions(query, page, pageSize)) {
            is Result2.Failure -> Result2.Failure(result.cause)
            is Result2.Loading -> Result2.Loading(result.isLoading)
            is Result2.Success -> Result2.Success(mapper.convert(result.data))
        }
    }

    suspend fun getQuestionsByPillar(
        pillar: String,
        page: Int,
        pageSize: Int
    ): Result2<QuestionPage> {
        // pillar is passed through unchanged, as is tag below.
        return when (val result = remoteDataSource.getQuestionsByPillar(pillar, page, pageSize)) {
            is Result2.Failure -> Result2.Failure(result.cause)
            is Result2.Loading -> Result2.Loading(result.isLoading)
            is Result2.Success -> Result2.Success(mapper.convert(result.data))
        }
    }

    suspend fun getQuestionsByTag(
        tag: String,
        page: Int,
        pageSize: Int
    ): Result2<QuestionPage> {
        return when (val result = remoteDataSource.getQuestionsByTag(tag, page, pageSize)) {
            is Result2.Failure -> Result2.Failure(result.cause)
            is Result2.Loading -> Result2.Loading(result.isLoading)
            is Result2.Success -> Result2.Success(mapper.convert(result.data))
        }
    }
}
