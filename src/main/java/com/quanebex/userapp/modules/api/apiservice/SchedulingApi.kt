/*
 * Declares the scheduling HTTP calls that Retrofit turns into suspend functions, each wrapped in
 * ApiResult and keyed by the club's afNumber path segment. Paths under "me" act for the signed-in
 * user, while the others read club-wide data. The list calls take a UTC time window and default to
 * the first page, with large page sizes, so one call usually returns the whole window. Booking and
 * status changes send a request body, and the read calls use only path and query values.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import java.time.OffsetDateTime
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Kotlin would otherwise give parameters such as List<Long> wildcard generic types in the JVM
 * signature, and Retrofit reads those types by reflection when it builds each call.
 */
@JvmSuppressWildcards
interface SchedulingApi {
    /**
     * Retrofit sends one "type" query parameter for each list element, so two types produce
     * "type=…&type=…".
     */
    @GET("mobile/api/me/scheduling/clubs/{afNumber}/inventory")
    suspend fun inventory(
        @Path("afNumber") afNumber: String,
        @Query("type") type: List<InventoryType>
    ): ApiResult<InventoryResource>

    /**
     * Reads one coach's slots inside the window. Unlike nextAvailabilities, the resource here is
     * typed with a single CoachAvailabilityDTO rather than a list.
     */
    @GET("mobile/api/scheduling/clubs/{afNumber}/coaches/{coachId}/availabilities")
    suspend fun availabilities(
        @Path("afNumber") afNumber: String,
        @Path("coachId") coachId: Long,
        @Query("startDateTimeUtc") startDateTimeUtc: OffsetDateTime,
        @Query("endDateTimeUtc") endDateTimeUtc: OffsetDateTime,
        @Query("durationInMinutes") duration: Duration,
        @Query("type") type: AvailabilitySessionType,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 1000
    ): ApiResult<CoachAvailabilityResource<CoachAvailabilityDTO>>

    /**
     * endDateTimeUtc, staffType and coachId may be null, and Retrofit leaves null query values out
     * of the URL. A call with only the required arguments is therefore unfiltered by staff type or
     * coach.
     */
    @GET("mobile/api/scheduling/clubs/{afNumber}/coaches/next-availabilities")
    suspend fun nextAvailabilities(
        @Path("afNumber") afNumber: String,
        @Query("durationInMinutes") duration: Duration,
        @Query("startDateTimeUtc") startDateTimeUtc: OffsetDateTime,
        @Query("endDateTimeUtc") endDateTimeUtc: OffsetDateTime?,
        @Query("type") type: AvailabilitySessionType,
        @Query("staffType") staffType: String? = null,
        @Query("coachId") coachId: List<Long>? = null,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 1000
    ): ApiResult<CoachAvailabilityResource<List<CoachAvailabilityDTO>>>

    /**
     * Returns the single created appointment, not a list.
     */
    @POST("mobile/api/me/scheduling/clubs/{afNumber}/appointments/personal-sessions")
    suspend fun bookPersonalSession(
        @Path("afNumber") afNumber: String,
        @Body userResource: PersonalSessionRequest
    ): ApiResult<AppointmentResource<AppointmentDTO>>

    /**
     * Leaving type null drops the filter, so appointments of every type in the window come back,
     * up to 500 per page.
     */
    @GET("mobile/api/me/scheduling/clubs/{afNumber}/appointments")
    suspend fun appointments(
        @Path("afNumber") afNumber: String,
        @Query("startDateTimeUtc") startDateTimeUtc: OffsetDateTime,
        @Query("endDateTimeUtc") endDateTimeUtc: OffsetDateTime,
        @Query("type") type: List<AppointmentDTO.Type>? = null,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 500,
    ): ApiResult<AppointmentResource<List<AppointmentDTO>>>

    /**
     * Changes a personal appointment's status through the body. The return type is the cancel
     * resource, unlike updateGroupSession, which returns the appointment.
     */
    @PATCH("mobile/api/me/scheduling/clubs/{afNumber}/appointments/{appointmentId}")
    suspend fun updatePersonalSession(
        @Path("afNumber") afNumber: String,
        @Path("appointmentId") appointmentId: String,
        @Query("startDateTimeUtc") startDateTimeUtc: OffsetDateTime,
        @Body userResource: StatusChangeRequest
    ): ApiResult<CancelPersonalAppointmentResource>

    @POST("mobile/api/me/scheduling/clubs/{afNumber}/appointments/group-sessions")
    suspend fun bookGroupSession(
        @Path("afNumber") afNumber: String,
        @Body userResource: GroupSessionRequest
    ): ApiResult<AppointmentResource<AppointmentDTO>>

    /**
     * This path has no "me" segment, so it lists every group session at the club rather than the
     * user's own.
     */
    @GET("mobile/api/scheduling/clubs/{afNumber}/appointments/group-sessions")
    suspend fun groupSessionsByClub(
        @Path("afNumber") afNumber: String,
        @Query("startDateTimeUtc") startDateTimeUtc: OffsetDateTime,
        @Query("endDateTimeUtc") endDateTimeUtc: OffsetDateTime,
        @Query("type") type: List<Any>? = null,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 500
    ): ApiResult<AppointmentResource<List<AppointmentDTO>>>

    /**
     * Even a single session lookup needs the time window as well as its id.
     */
    @GET("mobile/api/scheduling/clubs/{afNumber}/appointments/group-sessions/{sessionId}")
    suspend fun getGroupSession(
        @Path("afNumber") afNumber: String,
        @Path("sessionId") sessionId: String,
        @Query("startDateTimeUtc") startDateTimeUtc: OffsetDateTime,
        @Query("endDateTimeUtc") endDateTimeUtc: OffsetDateTime
    ): ApiResult<AppointmentResource<AppointmentDTO>>

    /**
     * Both window bounds are sent here, while updatePersonalSession sends only the start.
     */
    @PATCH("mobile/api/me/scheduling/clubs/{afNumber}/appointments/group-sessions/{sessionId}")
    suspend fun updateGroupSession(
        @Path("afNumber") afNumber: String,
        @Path("sessionId") sessionId: String,
        @Query("startDateTimeUtc") startDateTimeUtc: OffsetDateTime,
        @Query("endDateTimeUtc") endDateTimeUtc: OffsetDateTime,
        @Body userResource: StatusChangeRequest
    ): ApiResult<AppointmentResource<AppointmentDTO>>

    /**
     * Adds the user to the waitlist, and leaveWaitlist sends DELETE to the same path to undo it.
     */
    @POST("mobile/api/me/scheduling/clubs/{afNumber}/appointments/group-sessions/{sessionId}/waitlist")
    suspend fun joinWaitlist(
        @Path("afNumber") afNumber: String,
        @Path("sessionId") sessionId: String
    ): ApiResult<AppointmentResource<AppointmentDTO>>

    /**
     * The response carries no body, so Unit is returned.
     */
    @DELETE("mobile/api/me/scheduling/clubs/{afNumber}/appointments/group-sessions/{sessionId}/waitlist")
    suspend fun leaveWaitlist(
        @Path("afNumber") afNumber: String,
        @Path("sessionId") sessionId: String
    ): ApiResult<Unit>

    /**
     * Because source has a default but comes before the body, Kotlin callers must either pass the
     * body by name or also give source.
     */
    @POST("mobile/api/me/scheduling/clubs/{afNumber}/prospect")
    suspend fun prospectRequest(
        @Path("afNumber") afNumber: String,
        @Query("source") source: ProspectRequestSource = ProspectRequestSource.BOOK_A_TOUR,
        @Body prospectRequestResource: ProspectRequestResource
    ): ApiResult<Unit>

    /**
     * Uses the same request type as bookPersonalSession but posts it to the fitness-consultation
     * path.
     */
    @POST("mobile/api/me/scheduling/clubs/{afNumber}/appointments/fitness-consultations")
    suspend fun bookFitnessConsultation(
        @Path("afNumber") afNumber: String,
        @Body userResource: PersonalSessionRequest,
    ): ApiResult<AppointmentResource<AppointmentDTO>>
}
