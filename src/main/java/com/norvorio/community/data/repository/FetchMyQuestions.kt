package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import services.BrowseQuestionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a page of the caller's own questions. Returns the service's
 * response as is; any exception becomes an [Result2.Failure].
 */
suspend fun BrowseQuestionHolder.getMyQuestions(
    page: Int,
    pageSize: Int,
): Result2<PostsResponse> = withContext(Dispatchers.IO) {
    // Page and pageSize go to the service unchecked; out-of-range values are left to the service.
    try {
        service.getMyQuestions(page = page, pageSize = pageSize)
    } catch (e: Exception) {
        // Cancellation is caught here too and becomes a Failure, because CancellationException
        // extends Exception.
        Result2.Failure(e)
    }
}
