package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import services.BrowseQuestionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a page of questions for the Browse List, with an optional
 * [filter]. Returns the service's response as is; any exception
 * becomes an [Result2.Failure].
 */
suspend fun BrowseQuestionHolder.getQuestions(
    filter: String?,
    page: Int,
    pageSize: Int,
): Result2<PostsResponse> = withContext(Dispatchers.IO) {
    // A null filter is passed through as null; the service decides what an absent filter means.
    try {
        service.getQuestions(filter = filter, page = page, pageSize = pageSize)
    } catch (e: Exception) {
        // Errors thrown by the service become Failure values, so callers only need to handle
        // Result2 and no exceptions.
        Result2.Failure(e)
    }
}
