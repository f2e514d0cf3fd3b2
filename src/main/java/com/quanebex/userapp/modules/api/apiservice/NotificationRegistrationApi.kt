/*
 * Retrofit calls that register a device for notifications with a request body and delete the
 * registration by a deviceId query parameter. All three calls share one path and differ only by
 * HTTP verb.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationRegistrationApi {

    @POST("mobile/api/me/notifications/registrations")
    suspend fun register(@Body userRes: NotificationRegistrationRequest): ApiResult<Any>

    @GET("mobile/api/me/notifications/registrations")
    suspend fun request()

    @DELETE("mobile/api/me/notifications/registrations")
    suspend fun unregister(@Query("deviceId") deviceId: String): ApiResult<Unit>

}
