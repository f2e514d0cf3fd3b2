package com.quanebex.userapp.modules.coaching

import app.club.PagingKey
import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO
import com.quanebex.userapp.modules.coaching.data.toAppointment
import com.quanebex.userapp.shared.data.AppointmentCache
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Updates the waitlist flag, then publishes up to three upcoming appointments
 * for the user's current membership type.
 */
internal class CoachingAppointmentsCollector(private val model: CoachingViewModel) :
    FlowCollector<Map<PagingKey, AppointmentCache.TimedEntry<List<AppointmentDTO>>>> {
    override suspend fun emit(value: Map<PagingKey, AppointmentCache.TimedEntry<List<AppointmentDTO>>>) {
        model.inventoryFlag.value = model.ldManager.getFlag(LDFlag.SCHEDULING_WAITLIST.key, false)
        withContext(model.defaultContext) {
            val user = model.userService.userFlow.first()
            val membership = user?.membership
            val mId = membership?.id
            // A user with no membership type keeps the previous cancelReason, so filtering still
            // uses the last known type.
            membership?.type?.let { model.cancelReason = it }

            // Only entries keyed by the current membership type count; a null data list adds
            // nothing.
            val listOfAppointments =
                value.filter { it.key == PagingKey(model.cancelReason) }
                    .flatMap { it.value.data ?: emptyList() }
                    .map { it.toAppointment(userMembershipId = mId, isComingFromScheduleWidget = true) }

            // isLoading is cleared once the cached appointments have been processed, whether or not
            // any were found.
            model.isLoading.value = false
            // Of five matches only the first three are published; the order comes from the map and
            // its lists.
            model.availableSlots.value = listOfAppointments.take(3)
        }
    }
}
