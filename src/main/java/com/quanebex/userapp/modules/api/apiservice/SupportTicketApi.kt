/*
 * Support ticket submission, either as a serialized CreateSupportTicketResource or as a prebuilt
 * multipart body for queued tickets. Each form has a signed-in and an unauthorized endpoint, and
 * attachments can be uploaded on their own. The companion holds fixed app name, OS and app type
 * strings.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

interface SupportTicketApi {

    /**
     * In Retrofit a leading slash resolves the path from the host root and drops any path in the
     * base URL, unlike the other APIs here.
     */
    @POST("/mobile/api/supporttickets/me")
    suspend fun submitTicket(@Body request: CreateSupportTicketResource): ApiResult<Any>

    @POST("/mobile/api/supporttickets")
    suspend fun submitUnauthorizedTicket(@Body request: CreateSupportTicketResource): ApiResult<Any>

    /**
     * The queued variants send a prebuilt okhttp3.MultipartBody body instead of a serialized resource.
     */
    @POST("/mobile/api/me/support/tickets")
    suspend fun submitQueuedTicket(@Body request: okhttp3.MultipartBody): ApiResult<Unit>

    @POST("/mobile/api/supporttickets/attachments")
    suspend fun createTemporaryAttachments(@Body body: okhttp3.MultipartBody): ApiResult<TemporaryAttachmentsResource>

    @POST("/mobile/api/support/tickets")
    suspend fun submitQueuedUnauthorizedTicket(@Body request: okhttp3.MultipartBody): ApiResult<Unit>

    companion object {
        const val APP_NAME = "Sample App"
        const val OS_TYPE = "Android"
        const val APP_TYPE = "samplegym"
    }
}
