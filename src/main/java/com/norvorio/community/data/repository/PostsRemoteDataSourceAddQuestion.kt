/*
 * Extends PostsHolder with a question-posting call. It passes the service's Result2 through
 * unchanged and turns a thrown Exception into Result2.Failure.
 */
package com.norvorio.community.data.repository

import data.model.remote.AddQuestionRequest
import data.model.remote.Result2 as Post
import services.PostsHolder

suspend fun PostsHolder.addQuestion(request: AddQuestionRequest): Result2<Post> {
    return try {
        this.service.addQuestion(request)
    } catch (exception: Exception) {
        Result2.Failure(exception)
    }
}
