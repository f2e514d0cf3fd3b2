/*
 * Retrofit endpoint definitions for workout media and program-engine workout history. Media
 * endpoints return a raw Call<ResponseBody> that the caller must execute or enqueue, while the
 * suspend endpoints wrap their results in ApiResult. Workout tracking uses a POST to start and
 * PUTs keyed by a program-engine id.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface WorkoutService {
    /**
     * Returns the poster as raw bytes; the caller owns the ResponseBody and must close it.
     */
    @GET("mobile/api/me/workouts/{id}/poster")
    fun workoutImage(@Path("id") id: Int): Call<ResponseBody>

    /**
     * imageSize is sent as a query parameter and defaults to "Medium" when omitted.
     */
    @GET("mobile/api/me/workouts/exercises/{id}/image")
    fun exerciseImage(@Path("id") id: Int,@Query("imageSize") imageSize: String= "Medium"): Call<ResponseBody>

    @GET("mobile/api/me/workouts/exercises/{id}/video")
    fun exerciseVideo(@Path("id") id: Int): Call<ResponseBody>

    /**
     * HEAD fetches headers only, so the video can be checked without downloading it.
     */
    @HEAD("mobile/api/me/workouts/exercises/{id}/video")
    suspend fun exerciseVideoCheck(@Path("id") id: Int): ApiResult<ResponseBody>

    /**
     * The response body is parsed into AiContentHistoryResource.
     */
    @POST("mobile/api/me/workouts/content-history/program-engine/start-workout")
    suspend fun startWorkout(@Body resource: WorkoutProgramInfo): ApiResult<AiContentHistoryResource>

    /**
     * Shares its body type with completeWorkout and only the path suffix differs, so both body
     * fields may be sent as null.
     */
    @PUT("mobile/api/me/workouts/content-history/program-engine/{programEngineId}/in-progress")
    suspend fun inProgress(@Path("programEngineId") programEngineId: Int, @Body aiStopCompleteWorkoutRequestResource : AiStopCompleteWorkoutRequestResource): ApiResult<ResponseBody>

    @PUT("mobile/api/me/workouts/content-history/program-engine/{programEngineId}/complete")
    suspend fun completeWorkout(@Path("programEngineId") programEngineId: Int, @Body aiStopCompleteWorkoutRequestResource : AiStopCompleteWorkoutRequestResource): ApiResult<ResponseBody>
}
