package com.norvorio.community.data.repository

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
    suspend operator fun invoke(): Result2<FeaturedQuestionResponse?> {
        return try {
            service.service.getFeaturedQuestion(page, pageSize)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
