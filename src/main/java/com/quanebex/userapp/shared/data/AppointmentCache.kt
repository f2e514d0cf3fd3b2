/*
 * Keeps one appointment list, possibly null, per paging key in a map held by a StateFlow; each put
 * copies the map, replaces that key's entry and publishes the copy, so collectors of cacheFlow
 * receive a new snapshot.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO
import app.club.PagingKey
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppointmentCache {

    val cacheDuration: Long = 10
    val cacheState = MutableStateFlow(
        mapOf<PagingKey, Entry<List<AppointmentDTO>?>>()
    )

    fun putAppointments(
        type: PagingKey, appointments: List<AppointmentDTO>?
    ) {

        val newCache = cacheState.value.toMutableMap()
        newCache[type] = Entry(appointments)

        cacheState.value = newCache
    }

    data class Entry<TData>(val data: TData) {
        val timestamp = OffsetDateTime.now()
    }
    val cacheFlow = cacheState.asStateFlow()
}
