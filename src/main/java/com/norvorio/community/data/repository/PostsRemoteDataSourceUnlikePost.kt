/*
 * Removes a like through the holder's service, matching likePost. A thrown Exception becomes
 * Result2.Failure.
 */
package com.norvorio.community.data.repository

import services.PostsHolder

suspend fun PostsHolder.unlikePost(postId: Int): Result2<data.model.remote.Reaction> {
    return try {
        this.service.unlikePost(postId)
    } catch (exception: Exception) {
        Result2.Failure(exception)
    }
}
