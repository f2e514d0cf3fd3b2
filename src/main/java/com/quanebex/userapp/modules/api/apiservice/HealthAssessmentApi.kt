/*
 * Retrofit calls that read and write the user's health assessment at one path, where only the HTTP
 * verb differs between them. Onboarding results go to a separate endpoint and return no body.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.dto.HealthAssessmentDTO
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

interface HealthAssessmentApi {
    /**
     * The four assessment calls declare a nullable ApiResult, unlike the onboarding call, so their
     * callers must check for null.
     */
    @GET("mobile/api/me/healthassessment")
    suspend fun healthAssessment(): ApiResult<HealthAssessmentDTO>?

    @POST("mobile/api/me/healthassessment")
    suspend fun postHealthAssessment(@Body request: HealthAssessmentDTO): ApiResult<HealthAssessmentDTO>?

    @PUT("mobile/api/me/healthassessment")
    suspend fun putHealthAssessment(@Body request: HealthAssessmentDTO): ApiResult<HealthAssessmentDTO>?

    @PATCH("mobile/api/me/healthassessment")
    suspend fun patchHealthAssessment(@Body request: HealthAssessmentDTO): ApiResult<HealthAssessmentDTO>?

    //onboarding
    @POST("mobile/api/me/onboarding")
    suspend fun postOnboardingResults(@Body request: OnboardingRequest): ApiResult<Unit>
}
