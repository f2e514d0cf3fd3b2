/*
 * Coordinates a membership's scheduling data. It fetches appointments, inventory and group
 * sessions through the scheduling API, keeps them in three caches whose flows callers can observe,
 * and books, cancels, joins or leaves sessions. Reads check a cache first, fall back to the
 * network, and store whatever comes back; appointment and inventory reads return empty lists for a
 * trial user. Mutating calls turn HTTP failures into a mapped scheduling error and report
 * failures, and most of them force a refetch of the affected caches on success, often running
 * several refreshes at once and waiting for them. Appointments can also be fetched into a staging
 * map by refreshAppointments and moved into the cache later by updateAppointmentsCache.
 */
package com.quanebex.userapp.shared.data

import cache.GroupSessionDataStore
import cache.InventoryDataStore
import app.club.PagingKey
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO
import com.quanebex.userapp.modules.api.apiservice.AppointmentResource
import com.quanebex.userapp.modules.api.apiservice.CancelPersonalAppointmentResource
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.api.apiservice.GroupSessionRequest
import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import com.quanebex.userapp.modules.api.apiservice.InventoryType
import com.quanebex.userapp.modules.api.apiservice.PersonalSessionRequest
import com.quanebex.userapp.modules.api.apiservice.StatusChangeRequest
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.NoInternetException
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CoachDisplayName
import com.quanebex.userapp.shared.analytics.IAnalytics
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import me.Logging.ExceptionReporter
import app.availability.ScheduleInterval

/**
 * Network calls made through withContext run on the injected dispatcher. The group-session
 * booking, cancel and waitlist calls run in the caller's context instead.
 */
class SchedulingService(
    private val userService: UserService,
    internal val apiProvider: ApiProvider,
    private val analytics: IAnalytics,
    private val dispatcher: CoroutineDispatcher,
    private val inventoryStore: InventoryDataStore,
    private val appointmentCache: AppointmentCache,
    private val groupSessionStore: GroupSessionDataStore,
) {
    /**
     * Observable views of the three backing stores, so callers see every cache write made by the
     * methods below.
     */
    val inventoryFlow = inventoryStore.changes
    val appointmentsFlow = appointmentCache.cacheFlow
    /**
     * Staging area filled by refreshAppointments and emptied by updateAppointmentsCache. A null
     * value records a fetch that failed without throwing.
     */
    private val refreshedAppointments = mutableMapOf<PagingKey, List<AppointmentDTO>?>()
    val groupSessionsFlow = groupSessionStore.changes

    /**
     * Shared by group booking and waitlist joining; both are logged as a scheduled group training
     * event.
     */
    fun logBookingEvent(
        membershipId: String,
        appointmentDTO: AppointmentDTO,
    ) {
        appointmentDTO.let {
            // With no coach, the name falls back to "Gym Staff" and the id to 0.
            val coachName = it.coach?.let(CoachDisplayName::displayName) ?: "Gym Staff"
            val coachId = it.coach?.id?.toLong() ?: 0L
            analytics.logEvent(
                IAnalytics.Event.GroupTrainingScheduled(
                    coachName,
                    coachId,
                    it.startDateTimeUtc,
                    it.startDateTimeUtc,
                    it.durationInMinutes.intValue,
                    membershipId,
                )
            )
        }
    }

    /**
     * Returns the sorted appointments of one page, or an empty list for a trial user. A missing
     * user is not treated as on trial, so the network is still queried.
     */
    private suspend fun getAppointmentsFromService(
        membershipId: String,
        offset: Int,
        limit: Int,
        interval: ScheduleInterval,
        throwIfFail: Boolean
    ): List<AppointmentDTO>? {
        // If the user is on trial, return immediately with an empty list - no need to fetch data from network
        if (userService.userFlow.value?.isOnTrial() != true) {
            // The page index from the paging key is sent as the page number, and limit is sent as
            // the page size.
            val data = withContext(dispatcher) {
                apiProvider.schedulingApi().appointments(
                    afNumber = membershipId,
                    startDateTimeUtc = interval.startDate,
                    endDateTimeUtc = interval.endDate,
                    page = offset,
                    pageSize = limit
                )
            }

            // On success, entries without a start time or id are dropped and the rest are sorted
            // by start, earliest first. A network failure always throws, whatever throwIfFail
            // says, and it must stay above the general Failure branch, because a when takes the
            // first match. Any other failure throws its error (or a generic one) only when
            // throwIfFail is set; otherwise the result is null.
            return when (data) {
                is ApiResult.Success.ValueSuccess -> data.value.appointment.orEmpty()
                    .asSequence()
                    .filter { appointment -> appointment.startDateTimeUtc != null }
                    .filter { appointment -> appointment != null }
                    .filter { appointment -> appointment.id != null }
                    .sortedWith(StartTimeComparator())
                    .toList()

                ApiResult.Success.EmptySuccess -> emptyList()
                is ApiResult.Failure.NetworkFailure -> throw NoInternetException(null, data.throwable)
                is ApiResult.Failure<*> -> if (throwIfFail) throw data.error ?: Exception("Unknown Http exception") else null
                else -> null
            }
        } else {
            return emptyList()
        }
    }

    /**
     * Fetches one page into the staging map only and leaves the live cache untouched. forceRefresh
     * here means a non-network failure throws instead of yielding null.
     */
    suspend fun refreshAppointments(key: PagingKey, pageSize: Int = 500, forceRefresh: Boolean = false): List<AppointmentDTO>? {
        val data = getAppointmentsFromService(
            membershipId = key.membershipId,
            offset = key.start,
            limit = pageSize,
            interval = key.schedule,
            throwIfFail = forceRefresh
        )
        // A null result is staged too, so the later cache swap writes null for that key.
        refreshedAppointments[key] = data
        return data
    }

    /**
     * Convenience form using a paging key built from the membership id alone. exceptionOrEmpty
     * becomes checkError, which decides whether HTTP errors reach the Result as failures.
     */
    suspend fun getAppointments(membershipId: String, forceRefresh: Boolean, exceptionOrEmpty: Boolean): Result<List<AppointmentDTO>?> {
        return getAppointments(
            key = PagingKey(membershipId),
            forceRefresh = forceRefresh,
            checkError = exceptionOrEmpty
        )
    }

    /**
     * Used for paging
     */
    suspend fun getAppointments(key: PagingKey, pageSize: Int = 500, forceRefresh: Boolean = false, checkError: Boolean = false): Result<List<AppointmentDTO>?> {
        // runCatching turns any throw from the fetch, such as a network failure, into
        // Result.failure.
        return runCatching {
            // A cached page is reused only while its timestamp plus cacheDuration minutes is not
            // yet before now. For example, a page stored at 10:00 with a 15-minute duration is
            // served until 10:15, and after that it is fetched again. Cached null data also counts
            // as a miss.
            val existingValues = when {
                forceRefresh -> null
                else -> appointmentCache.cacheState.value[key]
                    ?.takeIf { !it.timestamp.plusMinutes(appointmentCache.cacheDuration).isBefore(OffsetDateTime.now()) }
                    ?.data
            }

            // The fetched page is written to the cache even when it is null, which replaces any
            // expired entry for the key.
            existingValues ?: getAppointmentsFromService(
                membershipId = key.membershipId,
                offset = key.start,
                limit = pageSize,
                interval = key.schedule,
                throwIfFail = checkError
            ).also { appointmentCache.putAppointments(key, it) }
        }
    }

    /**
     * Returns the cached inventory for this membership and location list unless forceRefresh is
     * set or the cache holds nothing for it. Failures with an error come back as Result.failure.
     */
    suspend fun getInventory(membershipId: String, locations: List<InventoryType>, forceRefresh: Boolean): Result<List<InventoryDTO>?> {
        // The key pairs the membership id with a hash of the per-location hashes joined in list
        // order, so the same locations in a different order produce a different key.
        return runCatching {
            // get cached data first and check availability
            val locationKey = "{$membershipId}_${locations.map { it.hashCode() }.joinToString().hashCode()}"
            // A trial user gets an empty list, which is also cached. Because runCatching is
            // inline, this return exits getInventory itself.
            if (userService.userFlow.value?.isOnTrial() == true) {
                inventoryStore.set(locationKey, emptyList())
                return Result.success(emptyList())
            }

            // A stored null falls through to the network, just like a missing entry.
            if (!forceRefresh) inventoryStore.get(locationKey)?.let { return Result.success(it) }

            val data = withContext(dispatcher) {
                apiProvider.schedulingApi().inventory(membershipId, locations)
            }

            // if fail to load, throw the failure's error when there is one
            val value: List<InventoryDTO>? = when (data) {
                is ApiResult.Success.ValueSuccess -> data.value.inventory
                // Any result that is not a success is assumed to be a Failure. If it carries an
                // error, that error is thrown and runCatching makes it the Result; otherwise the
                // value becomes null.
                ApiResult.Success.EmptySuccess -> emptyList()
                else -> {
                    (data as ApiResult.Failure<*>).error?.let { throw it }
                    null
                }
            }
            // The list is logged, then stored even when it is null, so a later call without
            // forceRefresh refetches it.
            logInventories(inventory = value)
            inventoryStore.set(locationKey, value)

            value
        }
    }

    private fun logInventories(inventory: List<InventoryDTO>?) {
        // An empty or null list logs as "-". Otherwise each item is logged on its own line.
        val message = if (inventory.isNullOrEmpty()) "-" else "\n" + inventory.joinToString("\n") { it.toString() }
        AppLogger.log("SchedulingService | Inventory: $message")
    }

    /**
     * Fetches club group sessions for a 21-day window, with no trial check and no runCatching, so
     * any exception from the API call reaches the caller.
     */
    suspend fun getGroupSessions(membershipId: String, forceRefresh: Boolean = false) : List<AppointmentDTO>? {
        // The window opens at local midnight, expressed in UTC. In a zone two hours ahead of UTC,
        // it opens at 22:00 UTC of the previous day.
        val startDate = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC)
        val interval = ScheduleInterval(startDate = startDate, endDate = startDate.plusDays(21))
        // The interval is part of the key, so once the local day changes, entries cached on
        // earlier days are no longer used.
        val storeKey = "{${membershipId}}_${interval.startDate}_${interval.endDate}"
        val existingValues = when {
            forceRefresh -> null
            else -> groupSessionStore.get(storeKey)
        }
        // A cached list is returned as is. A cached null counts as a miss.
        existingValues?.let { return it }

        return withContext(dispatcher) {
            apiProvider.schedulingApi().groupSessionsByClub(
                membershipId,
                interval.startDate,
                interval.endDate
            )
        }.let {
            // Only sessions starting strictly after the window start and strictly before its end
            // are kept, so a session starting exactly at local midnight is dropped. A failure
            // yields null, and that null is cached as well.
            when (it) {
                is ApiResult.Success.ValueSuccess -> it.value.appointment.orEmpty()
                    .filter { appt -> appt.startDateTimeUtc.isAfter(interval.startDate) && appt.startDateTimeUtc.isBefore(interval.endDate) }

                ApiResult.Success.EmptySuccess -> emptyList()
                else -> null
            }.also { groupSessionStore.set(storeKey, it) }
        }
    }

    /**
     * Books a personal session that ends duration minutes after startDate; for example, 10:00 with
     * 60 minutes ends at 11:00. The result passes through unchanged, except that an HTTP failure
     * is replaced by the mapped error.
     */
    suspend fun bookPersonalTraining(
        membershipId: String,
        coachId: Long,
        startDate: OffsetDateTime,
        duration: Duration,
        comment: String,
        inventoryId: String? = null
    ): ApiResult<AppointmentResource<AppointmentDTO>> {
        return withContext(dispatcher) {
            apiProvider.schedulingApi().bookPersonalSession(
                membershipId,
                PersonalSessionRequest(
                    startDate,
                    startDate.plusMinutes(duration.intValue.toLong()),
                    duration,
                    coachId,
                    inventoryId = inventoryId,
                    notes = comment
                )
            )
        }.also {
            // Success logs analytics when an appointment is returned, refreshes appointments and
            // empties the inventory cache. Non-HTTP failures are reported, and the raw result is
            // returned.
            when (it) {
                is ApiResult.Success.ValueSuccess -> {
                    it.value.appointment?.let { appointmentDTO ->
                    val coachName = appointmentDTO.coach?.let(CoachDisplayName::displayName) ?: ""
                    val appointmentCoachId = appointmentDTO.coach?.id?.toLong() ?: 0L
                    analytics.logEvent(
                        IAnalytics.Event.PersonalTrainingScheduled(
                            coachName,
                            appointmentCoachId,
                            appointmentDTO.startDateTimeUtc,
                            appointmentDTO.startDateTimeUtc,
                            appointmentDTO.durationInMinutes.intValue,
                            membershipId
                        )
                    )
                    }
                    // This refresh is launched and not awaited, so the method can return before
                    // the appointment cache is updated.
                    CoroutineScope(coroutineContext).launch {
                        getAppointments(membershipId, true, false)
                    }
                    // Inventory availability changes after a booking, so every cached inventory
                    // list is dropped and the next getInventory call fetches again.
                    clearInventoryStore()
                }
                is ApiResult.Failure.HttpFailure -> {
                    // This return leaves the whole function, so the caller receives the mapped
                    // error in place of the raw HTTP failure.
                    val error = SchedulingErrorMapper.mapBookingError(it)
                    ExceptionReporter.report(BookPersonalTrainingException(error.error))
                    return error
                }
                is ApiResult.Failure<*> -> ExceptionReporter.report(BookPersonalTrainingException(it.error))
                else -> {}
            }
        }
    }

    /**
     * serviceId fills the same positional slot of PersonalSessionRequest that bookPersonalTraining
     * fills with the coach id.
     */
    suspend fun bookFitnessConsultation(
        membershipId: String,
        startDate: OffsetDateTime,
        duration: Duration,
        serviceId: Long
    ): ApiResult<AppointmentResource<AppointmentDTO>> {
        return withContext(dispatcher) {
            apiProvider.schedulingApi().bookFitnessConsultation(
                membershipId,
                PersonalSessionRequest(
                    startDate,
                    startDate.plusMinutes(duration.intValue.toLong()),
                    duration,
                    serviceId
                )
            )
        }.also {
            // Same handling as personal training, except that the appointment refresh below is
            // awaited before the method returns.
            when (it) {
                is ApiResult.Success.ValueSuccess -> {
                    it.value.appointment?.let { appointmentDTO ->
                    val coachName = appointmentDTO.coach?.let(CoachDisplayName::displayName) ?: ""
                    val coachId = appointmentDTO.coach?.id?.toLong() ?: 0L
                    analytics.logEvent(
                        IAnalytics.Event.FitnessConsultationScheduled(
                            coachName,
                            coachId,
                            appointmentDTO.startDateTimeUtc,
                            appointmentDTO.startDateTimeUtc,
                            appointmentDTO.durationInMinutes.intValue,
                            membershipId
                        )
                    )
                    }
                    // Reloads the default appointment page with forceRefresh, bypassing the cache
                    // age check.
                    getAppointments(membershipId, true, false)
                    clearInventoryStore()
                }
                is ApiResult.Failure.HttpFailure -> {
                    // The mapped error is reported and then returned from the function in place of
                    // the raw failure.
                    val error = SchedulingErrorMapper.mapBookingError(it)
                    ExceptionReporter.report(BookFitnessConsultationException(error.error))
                    return error
                }
                is ApiResult.Failure<*> -> ExceptionReporter.report(BookFitnessConsultationException(it.error))
                else -> {}
            }
        }
    }

    /**
     * Books a group session whose end time is startDate plus durationInMinutes.
     */
    suspend fun bookGroupSession(
        membershipId: String,
        groupId: String,
        startDate: OffsetDateTime,
        durationInMinutes: Int
    ): ApiResult<AppointmentResource<AppointmentDTO>> {
        return apiProvider.schedulingApi().bookGroupSession(
            membershipId,
            GroupSessionRequest(
                sessionId = groupId,
                startDateTimeUtc = startDate,
                endDateTimeUtc = startDate.plusMinutes(durationInMinutes.toLong())
            )
        ).also {
            when (it) {
                is ApiResult.Success.ValueSuccess -> {
                    val scope = CoroutineScope(coroutineContext)
                    // Both refreshes run concurrently in child coroutines of the caller. awaitAll
                    // waits for both before the booking event is logged.
                    listOf(
                        scope.async { getAppointments(membershipId, true, false) },
                        scope.async { getGroupSessions(membershipId, forceRefresh = true) },
                    ).awaitAll()
                    // The event is built from the returned appointment, not from the request
                    // arguments.
                    it.value.appointment?.let { logBookingEvent(membershipId, it) }
                }
                is ApiResult.Failure.HttpFailure -> {
                    val error = SchedulingErrorMapper.mapBookingError(it)
                    ExceptionReporter.report(BookGroupTrainingException(error.error))
                    return error
                }
                is ApiResult.Failure<*> -> ExceptionReporter.report(BookGroupTrainingException(it.error))
                else -> {}
            }
        }
    }

    /**
     * Cancels by sending a CANCELED status for the session's time range. The end time is derived
     * from durationInMinutes, just as in bookGroupSession.
     */
    suspend fun cancelGroupSession(
        membershipId: String,
        id: String,
        startDate: OffsetDateTime,
        durationInMinutes: Int,
    ): ApiResult<AppointmentResource<AppointmentDTO>> {
        return apiProvider.schedulingApi().updateGroupSession(
            membershipId,
            id,
            startDate,
            startDate.plusMinutes(durationInMinutes.toLong()),
            StatusChangeRequest(AppointmentDTO.Status.CANCELED)
        ).also {
            when (it) {
                is ApiResult.Success.ValueSuccess -> {
                    val scope = CoroutineScope(coroutineContext)
                    // Three concurrent refreshes run here: the cached pages from the one holding
                    // this id onward, the default appointment page, and the group sessions. The
                    // key lookup reads the cache before any of them write to it.
                    listOf(
                        scope.async { findAppointmentKey(id, appointmentsFlow.value)?.let { key -> updateAppointments(key) } },
                        scope.async { getAppointments(membershipId, true, false) },
                        scope.async { getGroupSessions(membershipId, forceRefresh = true) },
                    ).awaitAll()
                    // The cancel event falls back to "Gym Staff" and 0 when there is no coach, and
                    // to an empty name when the appointment has none.
                    it.value.appointment?.let { appointmentDTO ->
                    val coachName = appointmentDTO.coach?.let(CoachDisplayName::displayName) ?: "Gym Staff"
                    val coachId = appointmentDTO.coach?.id?.toLong() ?: 0L
                    analytics.logEvent(
                        IAnalytics.Event.GroupTrainingCanceled(
                            coachName,
                            coachId,
                            appointmentDTO.name.orEmpty(),
                            appointmentDTO.durationInMinutes.intValue,
                            appointmentDTO.startDateTimeUtc,
                            appointmentDTO.startDateTimeUtc,
                            membershipId,
                            appointmentDTO.type.name
                        )
                    )
                    }
                }
                is ApiResult.Failure.HttpFailure -> {
                    // The mapped error is reported and then returned from the function in place of
                    // the raw failure.
                    val error = SchedulingErrorMapper.mapBookingError(it)
                    ExceptionReporter.report(CancelGroupTrainingException(error.error))
                    return error
                }
                is ApiResult.Failure<*> -> ExceptionReporter.report(CancelGroupTrainingException(it.error))
                else -> {}
            }
        }
    }

    // Returns the last cached page key whose appointments contain the given id
    internal fun findAppointmentKey(id: String, cache: Map<PagingKey, AppointmentCache.Entry<List<AppointmentDTO>?>>): PagingKey? {
        // Every key is scanned and later matches overwrite earlier ones, so the result follows the
        // map's iteration order. Entries with null data never match.
        var result: PagingKey? = null
        for (key in cache.keys) {
            if (cache[key]?.data?.firstOrNull { it.id == id } != null) result = key
        }
        return result
    }

    /**
     * Refetches a page and keeps going while pages come back full. For example, if page 0 returns
     * 500 items, page 1 is refetched; if page 1 returns 120, the walk stops.
     */
    internal suspend fun updateAppointments(key: PagingKey) {
        // A failed fetch counts as an empty page, which ends the walk.
        val appointments = getAppointments(key, forceRefresh = true).getOrNull().orEmpty()
        val nextKey = key.copy(start = key.start + 1)
        when {
            // 500 matches the default page size, so a shorter page is treated as the last one. If
            // the next page is still cached, it is overwritten with an empty list so appointments
            // that have shifted out are not shown twice.
            appointments.size != 500 -> {
                if (appointmentsFlow.value.containsKey(nextKey)) appointmentCache.putAppointments(nextKey, emptyList())
                return
            }

            else -> updateAppointments(nextKey)
        }
    }

    /**
     * With forceRefresh, only the default page is reloaded. Otherwise the walk starts at the page
     * holding the id; if no cached page holds it, nothing happens.
     */
    suspend fun updateAppointment(membershipId: String, id: String, forceRefresh: Boolean) {
        when {
            forceRefresh -> getAppointments(membershipId, true, false)
            else -> findAppointmentKey(id, appointmentsFlow.value)?.let { updateAppointments(it) }
        }
    }

    /**
     * Leaving a waitlist does not refresh any cache. Every kind of success passes through
     * unchanged.
     */
    suspend fun leaveWaitlist(membershipId: String, appointmentId: String): ApiResult<Unit> {
        return apiProvider.schedulingApi().leaveWaitlist(
            membershipId,
            appointmentId,
        ).also {
            when (it) {
                is ApiResult.Success -> {}
                is ApiResult.Failure.HttpFailure -> {
                    // The mapped error is reported and then returned from the function in place of
                    // the raw failure.
                    val error = SchedulingErrorMapper.mapBookingError(it)
                    ExceptionReporter.report(LeaveWaitlistException(error.error))
                    return error
                }
                is ApiResult.Failure<*> -> ExceptionReporter.report(LeaveWaitlistException(it.error))
                else -> {}
            }
        }
    }

    /**
     * On success, refreshes appointments and group sessions concurrently and waits for both, then
     * logs the joined session as a group training booking.
     */
    suspend fun joinWaitlist(membershipId: String, appointmentId: String): ApiResult<AppointmentResource<AppointmentDTO>> {
        return apiProvider.schedulingApi().joinWaitlist(
            membershipId,
            appointmentId,
        ).also {
            when (it) {
                is ApiResult.Success.ValueSuccess -> {
                    val scope = CoroutineScope(coroutineContext)
                    listOf(
                        scope.async { getAppointments(membershipId, true, false) },
                        scope.async { getGroupSessions(membershipId, forceRefresh = true) },
                    ).awaitAll()
                    it.value.appointment?.let { logBookingEvent(membershipId, it) }
                }
                is ApiResult.Failure.HttpFailure -> {
                    // The mapped error is reported and then returned from the function in place of
                    // the raw failure.
                    val error = SchedulingErrorMapper.mapBookingError(it)
                    ExceptionReporter.report(JoinWaitlistException(error.error))
                    return error
                }
                is ApiResult.Failure<*> -> ExceptionReporter.report(JoinWaitlistException(it.error))
                else -> {}
            }
        }
    }

    /**
     * Cancels a personal training session.
     *
     * @param membershipId The ID of the membership.
     * @param id The ID of the session to be canceled.
     * @param startDate The start date and time of the session.
     * @return an ApiResult containing a CancelPersonalAppointmentResource on success or an Error on failure.
     */

    suspend fun cancelPersonalReservation(membershipId: String, id: String, startDate: OffsetDateTime, appointmentType: Appointment.Type): ApiResult<CancelPersonalAppointmentResource> {
        // On success, the canceled appointment is first removed from the cache locally, then the
        // cache is refetched from the server.
        return withContext(dispatcher) {
            apiProvider.schedulingApi().updatePersonalSession(
                membershipId,
                id,
                startDate,
                StatusChangeRequest(AppointmentDTO.Status.CANCELED)
            )
        }.also {
            when (it) {
                is ApiResult.Success.ValueSuccess -> {
                    val canceled = it.value.appointment
                    if (canceled != null) {
                        // Removes the canceled id from every cached page at once, so observers
                        // stop seeing it before the refetch ends. Pages with null data stay null.
                        appointmentCache.cacheState.update {
                            appointmentCache.cacheState.value.mapValues { entry ->
                                entry.value.copy(data = entry.value.data?.filter { appointment -> appointment.id != canceled.id })
                            }
                        }
                    }
                    // Because of the removal above, the lookup only finds a page if another cached
                    // appointment shares the id. Either way, the default page is reloaded.
                    val scope = CoroutineScope(coroutineContext)
                    listOf(
                        scope.async { findAppointmentKey(id, appointmentsFlow.value)?.let { key -> updateAppointments(key) } },
                        scope.async { getAppointments(membershipId, true, false) },
                    ).awaitAll()
                }
                is ApiResult.Failure.HttpFailure -> {
                    // Only personal training and consultation types are reported, but the mapped
                    // error is returned for every type.
                    val error = SchedulingErrorMapper.mapBookingError(it)
                    if (appointmentType == Appointment.Type.PERSONAL_TRAINING) ExceptionReporter.report(CancelPersonalTrainingException(error.error))
                    else if (appointmentType == Appointment.Type.CONSULTATION) ExceptionReporter.report(CancelFitnessConsultationException(error.error))
                    return error
                }
                is ApiResult.Failure<*> -> {
                    // Appointment types other than these two are not reported.
                    when (appointmentType) {
                        Appointment.Type.PERSONAL_TRAINING -> ExceptionReporter.report(CancelPersonalTrainingException(it.error))
                        Appointment.Type.CONSULTATION -> ExceptionReporter.report(CancelFitnessConsultationException(it.error))
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Clears every inventory entry, whatever its membership or location key.
     */
    suspend fun clearInventoryStore() {
        inventoryStore.clear()
    }

    /**
     * Replaces the whole map, so every observer of appointmentsFlow sees an empty state. The
     * staging map is left alone.
     */
    fun clearAppointmentsState() {
        appointmentCache.cacheState.value = emptyMap()
    }

    /**
     * Clears all three caches. Appointments staged by refreshAppointments survive and can still be
     * applied.
     */
    suspend fun clearCache() {
        clearInventoryStore()
        clearAppointmentsState()
        groupSessionStore.clear()
    }

    /**
     * This method is used to update the appointments cache with the refreshed appointments.
     * It clears the current state of the cache and puts the refreshed appointments into the cache.
     * After updating the cache, it clears the refreshed appointments.
     */
    suspend fun updateAppointmentsCache() {
        // Pages not staged since the last swap are lost here, because the cache is emptied before
        // the staged pages are written.
        clearAppointmentsState()
        refreshedAppointments.keys.forEach { key ->
            appointmentCache.putAppointments(key, refreshedAppointments[key])
        }
        // Emptying the staging map keeps a second call from writing the same pages again.
        refreshedAppointments.clear()
    }

    /**
     * Sorts by UTC start time, earliest first. Only appointments with a start time reach it,
     * because of the earlier filter.
     */
    private class StartTimeComparator : java.util.Comparator<AppointmentDTO> {
        override fun compare(first: AppointmentDTO, second: AppointmentDTO): Int {
            return compareValues(first.startDateTimeUtc, second.startDateTimeUtc)
        }
    }
}
