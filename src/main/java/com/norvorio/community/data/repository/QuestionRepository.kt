/*
 * Turns remote question calls into flows of Result2 for collectors. Each flow emits Loading(true),
 * then either a Failure carrying the remote cause or a Success whose payload a mapper converts,
 * then Loading(false). Single questions go through questionMapper, while search and first-article
 * share articleMapper because both fetch a PostsResponse.
 */
package com.norvorio.community.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.theme2.Question
import app.theme2.QuestionPage
import data.model.remote.PostsResponse
import data.model.remote.Result2 as Post
import mapping.convert.Converter

class QuestionRepository(
    private val remoteDataSource: QuestionRemoteDataSource,
    private val questionMapper: Converter<Post, Question>,
    private val articleMapper: Converter<PostsResponse, QuestionPage>,
) {

    fun getQuestion(questionId: Int): Flow<Result2<Question>> {
        // The flow is cold, so the remote call runs again each time the flow is collected.
        return flow {
            emit(Result2.Loading(isLoading = true))

            // A Loading result from the remote side emits nothing, so only Failure and Success
            // reach collectors between the two loading markers.
            when (val result = remoteDataSource.getQuestion(questionId)) {
                is Result2.Failure -> emit(
                    Result2.Failure(result.cause)
                )
                is Result2.Loading -> {  }
                is Result2.Success -> {
                    val question = questionMapper.convert(result.data)

                    emit(Result2.Success(data = (question)))
                }
            }
            // This is emitted after both outcomes, so collectors can clear a loading indicator
            // even after a failure.
            emit(Result2.Loading(isLoading = false))
        }
    }

    fun searchQuestion(query: String): Flow<Result2<QuestionPage>> {
        return flow {
            emit(Result2.Loading(isLoading = true))

            when (val result = remoteDataSource.searchQuestion(query)) {
                is Result2.Failure -> emit(
                    Result2.Failure(result.cause)
                )
                is Result2.Loading -> {  }
                is Result2.Success -> {
                    // Search results and the first article both become a QuestionPage through the
                    // same converter.
                    val searchQuestion = articleMapper.convert(result.data)

                    emit(Result2.Success(data = (searchQuestion)))
                }
            }
            emit(Result2.Loading(isLoading = false))
        }
    }

    fun getFirstArticle(): Flow<Result2<QuestionPage>> {
        return flow {
            emit(Result2.Loading(isLoading = true))

            when (val result = remoteDataSource.getFirstArticle()) {
                is Result2.Failure -> emit(
                    Result2.Failure(result.cause)
                )
                is Result2.Loading -> { }
                is Result2.Success -> {
                    val firstArticle = articleMapper.convert(result.data)

                    emit(Result2.Success(data = (firstArticle)))
                }
            }
            emit(Result2.Loading(isLoading = false))
        }
    }
}
