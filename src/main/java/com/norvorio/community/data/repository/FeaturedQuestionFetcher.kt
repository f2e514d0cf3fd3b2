package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import services.FeaturedQuestionHolder

class FeaturedQuestionFetcher(
    private val service: FeaturedQuestionHolder,
    private val page: Int,
    private val pageSize: Int,
) {

    /**
     * Thrown exceptions become Result2.Failure, while results the service returns itself pass
     * through unchanged.
     */
    suspend operator fun invoke(): Result2<PostsResponse> {
        return try {
            (service.service as FeaturedQuestionServiceImpl).getFeaturedQuestion(page, pageSize)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
