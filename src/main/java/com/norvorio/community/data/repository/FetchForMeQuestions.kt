package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import services.BrowseQuestionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a page of the "For me" questions. Returns the service's
 * response as is; any exception becomes an [Result2.Failure].
 */
suspend fun BrowseQuestionHolder.getForMeQuestions(
    page: Int,
    pageSize: Int,
): Result2<PostsResponse> = withContext(Dispatchers.IO) {
    // The service call runs on Dispatchers.IO, so callers on the main thread are not blocked while
    // the page loads.
    try {
        service.getForMeQuestions(page = page, pageSize = pageSize)
    } catch (e: Exception) {
        // CancellationException is also an Exception, so a cancelled fetch returns Failure here
        // instead of propagating.
        Result2.Failure(e)
    }
}
