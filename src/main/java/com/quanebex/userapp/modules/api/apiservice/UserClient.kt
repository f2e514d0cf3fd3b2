/*
 * Declares the Retrofit endpoints for the user's profile, avatar, membership lookup and linking,
 * email verification, demographics, notification preferences, health data token and referral.
 * Retrofit builds the implementation. Suspend methods return their outcome wrapped in ApiResult,
 * while getUserAvatar and getResizedImage return a Call that the caller must execute or enqueue.
 * Membership can be looked up and linked three ways: by verified email, by phone, or by key fob,
 * and the key fob variants carry the fob in the path.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

@SuppressWarnings("LargeClass")
interface UserClient {
    /**
     * Called with no argument, the request sends expanded=true.
     */
    @GET("mobile/api/me/user")
    suspend fun getUser(@Query("expanded") expanded: Boolean = true): ApiResult<UserDTO>

    @GET("mobile/api/me/user/avatar")
    fun getUserAvatar(): Call<Unit>

    /**
     * Sent as multipart form data with the single image part, which supplies its own form name and
     * content.
     */
    @Multipart
    @POST("mobile/api/me/user/avatar")
    suspend fun setUserAvatar(
        @Part image: MultipartBody.Part
    ): ApiResult<Unit>

    @GET
    fun getResizedImage(
        @Url url: String,
        @Query("size") size: Int,
        @Query("placeholder") placeholder: String? = null,
    ): Call<Unit>

    /**
     * Same path as updateUserResources but uses PUT, and is answered with a full UserDTO instead
     * of a UserPatchResponse.
     */
    @PUT("mobile/api/me/user")
    suspend fun updateUser(
        @Body userRes: UserToUpdateResource
    ): ApiResult<UserDTO>

    @POST("mobile/api/me/membership/link-by-verified-email")
    suspend fun linkByVerifiedEmail(
        @Body userRes: LinkResource
    ): ApiResult<UserMembershipDTO>

    @POST("mobile/api/me/membership/link-by-phone")
    suspend fun linkByPhone(
        @Body userRes: LinkResource
    ): ApiResult<UserMembershipDTO>

    /**
     * keyFob is inserted into the path URL-encoded.
     */
    @POST("mobile/api/me/membership/link-by-keyfob/{keyFob}")
    suspend fun linkByKeyFob(
        @Path("keyFob") keyFob: String,
        @Body userRes: LinkResource
    ): ApiResult<UserMembershipDTO>

    @POST("mobile/api/user/create-by-phone")
    suspend fun createUser(
        @Body userRes: UserResource,
    ): ApiResult<Unit>

    @Suppress("unused")
    @GET("mobile/api/me/user/forms/{userFormType}")
    suspend fun getRequestedPass(
        @Path("userFormType") userFormType: UserFormType,
    ): ApiResult<UserFormDTO>

    @GET("mobile/api/me/membership/by-verified-email")
    suspend fun lookupByVerifiedEmail(): ApiResult<Unit>

    @GET("mobile/api/me/membership/by-phone")
    suspend fun lookupByPhone(): ApiResult<Unit>

    @GET("mobile/api/me/membership/by-keyfob/{keyFob}")
    suspend fun lookupByKeyFob(
        @Path("keyFob") keyFob: String,
    ): ApiResult<Unit>

    /**
     * HEAD responses carry no body, so Retrofit requires Void here and the status code is the
     * result.
     */
    @HEAD("mobile/api/me/user/user-actions/{action}")
    suspend fun getUserActionStatus(
        @Path("action") actionType: String
    ): ApiResult<Void>

    @DELETE("mobile/api/me/user")
    suspend fun deleteUser(): ApiResult<Unit>


    // EMAIL VERIFICATION
    @POST("mobile/api/me/user/verify-email/trigger")
    suspend fun triggerEmailVerificationCode(
        @Body request: VerifyEmailRequest
    ): ApiResult<Unit>

    @POST("mobile/api/me/user/verify-email/confirm")
    suspend fun confirmEmailVerificationCode(
        @Body request: ConfirmEmailRequest
    ): ApiResult<Unit>

    @PATCH("mobile/api/me/user/demographics")
    suspend fun updateDemographics(
        @Body demographics: DemographicsDTO
    ): ApiResult<DemographicsDTO>

    /**
     * POST and PUT share this path and body type, and the get and delete calls below use the same
     * path.
     */
    @POST("mobile/api/me/user/notification-preferences")
    suspend fun postNotificationPreferences(
        @Body notificationPreferences: NotificationPreferencesRequest
    ): ApiResult<NotificationPreferencesDTO>

    @PUT("mobile/api/me/user/notification-preferences")
    suspend fun putNotificationPreferences(
        @Body notificationPreferences: NotificationPreferencesRequest
    ): ApiResult<NotificationPreferencesDTO>

    @GET("mobile/api/me/user/notification-preferences")
    suspend fun getNotificationPreferences(): ApiResult<NotificationPreferencesDTO>

    @DELETE("mobile/api/me/user/notification-preferences")
    suspend fun deleteNotificationPreferences(): ApiResult<Unit>

    @GET("mobile/api/me/healthdataaccess/token")
    suspend fun getHealthDataAccessToken(): ApiResult<HealthDataAccessTokenDTO>

    @GET("mobile/api/me/membership/referral")
    suspend fun getReferral(): ApiResult<ReferralDTO>

    @PATCH("mobile/api/me/user")
    suspend fun updateUserResources(
        @Body userRes: UserToUpdateResource
    ): ApiResult<UserPatchResponse>

    /**
     * getUserActionStatus takes a String, so an entry goes in through its value, such as
     * MembershipLink, not its name.
     */
    @Suppress("EnumEntryInLowercase")
    enum class ActionType(val value: String) {
        MEMBERSHIP_LINK("MembershipLink")
    }
}
