/*
 * Sends raw attachment bytes, with their mime type and file name, to a post through the holder's
 * service. Thrown Exceptions are wrapped in Result2.Failure.
 */
package com.norvorio.community.data.repository

import services.PostsHolder

suspend fun PostsHolder.sendAttachment(postId: Int, attachment: ByteArray, mimeType: String, fileName: String): Result2<data.model.remote.AssetResponse> {
    return try {
        this.service.sendAttachment(postId, attachment, mimeType, fileName)
    } catch (exception: Exception) {
        Result2.Failure(exception)
    }
}
