/*
 * Retrofit suspend calls for the signed-in user's conversations, each wrapping its outcome in
 * ApiResult. A conversation is created from a CreateUserConversationRequest, a token comes from a
 * POST, a user joins an existing conversation by path id, and listing filters on a
 * primary-conversation flag.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConversationApi {
    /**
     * Only this call declares a nullable result, so callers handle null as well as the wrapped
     * outcome.
     */
    @POST("mobile/api/me/conversations")
    suspend fun postConversations(@Body request: CreateUserConversationRequest): ApiResult<Any>?

    @POST("mobile/api/me/conversations/token")
    suspend fun getToken(): ApiResult<String>

    @POST("mobile/api/me/conversations/{conversationId}")
    suspend fun postConversation(@Path("conversationId") conversationId: String, @Body request: AddUserToConversationRequest): ApiResult<Unit>

    @GET("mobile/api/me/conversations")
    suspend fun getConversations(@Query("isPrimaryConversation") isPrimaryConversation: Boolean): ApiResult<Any>
}
