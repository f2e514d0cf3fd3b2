package com.norvorio.community.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapping.convert.Converter

class QuestionRepository(
    private val remoteDataSource: QuestionRemoteDataSource,
    private val questionMapper: Converter,
    private val articleMapper: Converter,
) {

    /**
     * Emits Loading(true), then at most one Failure or Success, then Loading(false). Collectors
     * should not treat Loading(false) as a sign that data arrived.
     */
    fun getQuestion(questionId: Int): Flow<Result<Question>> {
        return flow {
            emit(Result.Loading(isLoading = true))

            // A Loading result from the data source emits nothing, so only the two Loading markers
            // frame the flow.
            when (val result = remoteDataSource.getQuestion(questionId)) {
                is Result.Failure -> emit(
                    Result.Failure(result.cause)
                )
                is Result.Loading -> {  }
                is Result.Success -> {
                    val question = questionMapper.convert(result.data)

                    emit(Result.Success(data = (question)))
                }
            }
            // Emitted after the result in every branch, so the loading state is cleared on failure
            // as well as success.
            emit(Result.Loading(isLoading = false))
        }
    }

    /**
     * Follows the same Loading, result, Loading sequence as getQuestion.
     */
    fun searchQuestion(query: String): Flow<Result<SearchQuestion>> {
        return flow {
            emit(Result.Loading(isLoading = true))

            when (val result = remoteDataSource.searchQuestion(query)) {
                is Result.Failure -> emit(
                    Result.Failure(result.cause)
                )
                is Result.Loading -> {  }
                is Result.Success -> {
                    val searchQuestion = articleMapper.convert(result.data)

                    emit(Result.Success(data = (searchQuestion)))
                }
            }
            emit(Result.Loading(isLoading = false))
        }
    }

    /**
     * Follows the same Loading, result, Loading sequence as getQuestion.
     */
    fun getFirstArticle(): Flow<Result<FirstArticle>> {
        return flow {
            emit(Result.Loading(isLoading = true))

            when (val result = remoteDataSource.getFirstArticle()) {
                is Result.Failure -> emit(
                    Result.Failure(result.cause)
                )
                is Result.Loading -> { }
                is Result.Success -> {
                    val firstArticle = articleMapper.convert(result.data)

                    emit(Result.Success(data = (firstArticle)))
                }
            }
            emit(Result.Loading(isLoading = false))
        }
    }
}
