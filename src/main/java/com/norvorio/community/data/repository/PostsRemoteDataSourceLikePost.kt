/*
 * Likes a post through the holder's service. A thrown Exception comes back as Result2.Failure.
 */
package com.norvorio.community.data.repository

import services.PostsHolder

suspend fun PostsHolder.likePost(postId: Int): Result2<data.model.remote.Reaction> {
    return try {
        this.service.likePost(postId)
    } catch (exception: Exception) {
        Result2.Failure(exception)
    }
}
