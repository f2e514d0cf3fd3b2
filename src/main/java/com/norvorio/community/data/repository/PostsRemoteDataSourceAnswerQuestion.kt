/*
 * Forwards an answer for answerId to the holder's service. Any thrown Exception becomes
 * Result2.Failure instead of escaping.
 */
package com.norvorio.community.data.repository

import data.model.remote.Result2 as Post
import services.PostsHolder

suspend fun PostsHolder.answerQuestion(answerId: Int, answer: String): Result2<Post> {
    return try {
        this.service.answerQuestion(answerId, answer)
    } catch (exception: Exception) {
        Result2.Failure(exception)
    }
}
