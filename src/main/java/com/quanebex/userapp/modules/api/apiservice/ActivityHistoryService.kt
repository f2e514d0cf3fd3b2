/*
 * Declares a suspending Retrofit GET that returns one page of activity history between two
 * timestamps. The sources wanted for each category are passed as query lists.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import retrofit2.http.GET
import retrofit2.http.Query
import java.time.OffsetDateTime
import java.util.ArrayList

interface ActivityHistoryService {

    @GET("mobile/api/me/activity-history")
    suspend fun getActivityHistory(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("startDateTimeUtc") startDate: OffsetDateTime,
        @Query("endDateTimeUtc") endDate: OffsetDateTime,
        @Query("training") training: ArrayList<ActivitySource> = arrayListOf(
            ActivitySource.FITNESS_PLUS,
            ActivitySource.GYM_VISIT,
            ActivitySource.COACH_WORKOUT,
            ActivitySource.SMART_WORKOUT,
            ActivitySource.GENERIC,
        ),
        @Query("recovery") recovery: ArrayList<ActivitySource> = arrayListOf(
            ActivitySource.FITNESS_PLUS,
            ActivitySource.GENERIC,
        ),
        @Query("nutrition") nutrition: ArrayList<ActivitySource> = arrayListOf(
            ActivitySource.GENERIC,
        ),
    ): ApiResult<ActivityHistoryDTO>
}
