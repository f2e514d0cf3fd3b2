/*
 * Adds suspend post lookups to services.QuestionService; Post is the imported
 * data.model.remote.Result2 under another name.
 */
package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import data.model.remote.Result2 as Post

interface QuestionService : services.QuestionService {
    suspend fun getFirstArticle(): Result2<PostsResponse>
    suspend fun getMemberAnswers(page: Int, memberId: Int?, perPage: Int): Result2<PostsResponse>
    suspend fun getQuestion(id: Int): Result2<Post>
    suspend fun searchQuestion(term: String): Result2<PostsResponse>
}
