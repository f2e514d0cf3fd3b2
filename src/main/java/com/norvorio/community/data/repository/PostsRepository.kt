/*
 * Wraps calls on a posts source in cold flows that report progress and outcome to a collector.
 * Each method runs the same sequence when collected: emit Loading(true), make one suspending call
 * on the source, translate its state, then emit Loading(false). The question-returning calls pass
 * the success payload through the converter from Post to Question. The like, unlike and attachment
 * calls discard the payload and report true. A Loading state from the source produces no emission,
 * so the collector then sees only the two loading markers.
 */
package com.norvorio.community.data.repository

import app.theme2.Question
import data.model.remote.Result2 as Post
import mapping.convert.Converter
import services.PostsHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import data.model.remote.AddQuestionRequest

class PostsRepository(
    private val postsSource: PostsHolder,
    private val responseMapper: Converter<Post, Question>
) {

    /**
     * The flow is cold, so the source call runs again for every collector. A collector sees
     * Loading(true), then either a Failure carrying the source's cause or a converted Success,
     * then Loading(false).
     */
    fun addQuestion(question: AddQuestionRequest): Flow<Result2<Question>> {
        return flow {
            emit(Result2.Loading(true))

            val holderState = postsSource.addQuestion(question)

            // If the source call throws, the flow ends with that exception and Loading(false) is
            // not emitted.
            when (holderState) {
                is Result2.Failure -> emit(Result2.Failure(holderState.cause))
                is Result2.Loading -> Unit
                is Result2.Success -> emit(Result2.Success(responseMapper.convert(holderState.data)))
            }

            emit(Result2.Loading(false))
        }
    }

    fun answerQuestion(questionId: Int, answer: String): Flow<Result2<Question>> {
        return flow {
            emit(Result2.Loading(true))

            val holderState = postsSource.answerQuestion(questionId, answer)

            when (holderState) {
                is Result2.Failure -> emit(Result2.Failure(holderState.cause))
                is Result2.Loading -> Unit
                is Result2.Success -> emit(Result2.Success(responseMapper.convert(holderState.data)))
            }

            emit(Result2.Loading(false))
        }
    }

    /**
     * Success carries true whatever the source's payload, so a successful like yields
     * Loading(true), Success(true), Loading(false).
     */
    fun likePost(postId: Int): Flow<Result2<Boolean>> {
        return flow {
            emit(Result2.Loading(true))

            val holderState = postsSource.likePost(postId)

            when(holderState) {
                is Result2.Failure -> emit(Result2.Failure(holderState.cause))
                is Result2.Loading -> Unit
                is Result2.Success -> emit(Result2.Success(true))
            }

            emit(Result2.Loading(false))
        }
    }

    /**
     * The byte array, file name and MIME type go to the source unchanged, with no size or type
     * checks here.
     */
    fun sendAttachment(
        postId: Int,
        data: ByteArray,
        fileName: String,
        mimeType: String
    ): Flow<Result2<Boolean>> {
        return flow {
            emit(Result2.Loading(true))

            val holderState = postsSource.sendAttachment(postId, data, fileName, mimeType)

            when (holderState) {
                is Result2.Failure -> emit(Result2.Failure(holderState.cause))
                is Result2.Loading -> Unit
                is Result2.Success -> emit(Result2.Success(true))
            }

            emit(Result2.Loading(false))
        }
    }

    fun unlikePost(postId: Int): Flow<Result2<Boolean>> {
        return flow {
            emit(Result2.Loading(true))

            val holderState = postsSource.unlikePost(postId)

            when(holderState) {
                is Result2.Failure -> emit(Result2.Failure(holderState.cause))
                is Result2.Loading -> Unit
                is Result2.Success -> emit(Result2.Success(true))
            }

            emit(Result2.Loading(false))
        }
    }
}
