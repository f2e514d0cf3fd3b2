/*
 * Opens a deeplinked group session: loads club data concurrently, fetches the home club's group
 * sessions between the two timestamps, picks the one matching the id and emits an effect to open
 * it. Each missing piece ends the call silently, and the finally block returns the chat to idle on
 * every exit.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import com.quanebex.userapp.modules.coaching.data.toAppointment
import java.time.OffsetDateTime
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/** Loads the club data in parallel, looks up the group session by id and opens it. */
internal suspend fun CoachingViewModel.deeplinkGroupTrainingSession(
  startTime: String,
  endTime: String,
  groupSessionId: String,
) {
  setChatState(CoachingViewModel.State.BUSY)
  try {
    val user = userService.userFlow.first()
    val membership = user?.membership
    coroutineScope {
      // Club profile loading always runs; the second task returns null when there is no membership
      // or club id, so awaitAll still completes.
      listOf(async { fetchMyClub() }, async {
        if (membership == null) return@async null
        val id = membership.clubId ?: return@async null
        listOf(
          async { fetchSchedulingSettings() },
          async { fetchInventory(id) },
        ).awaitAll()
      }).awaitAll()
    }
    if (membership == null) return
    val homeClubId = membership.clubId ?: return
    // Missing club data is reloaded instead of opening the session.
    if (listOf(getClubSettings(), getClubProfile(), getInventory()).any { it == null }) {
      refreshData(true)
      return
    }
    // Both strings must be ISO offset date-times; a parse failure throws out of this function,
    // with the chat state still reset to idle.
    val start = OffsetDateTime.parse(startTime)
    val end = OffsetDateTime.parse(endTime)
    val response = withContext(ioContext) { ResultUtils.getOrNull(mediaApiProvider.get().groupSessionsByClub(homeClubId, start, end)) } ?: return
    val group = response.appointment.firstOrNull { it.id == groupSessionId } ?: return
    val ap = group.toAppointment(membership.id)
    val club = getClubProfile() ?: return
    coordinate(CoachingViewModel.CoachingEffect.OpenAppointment(club, ap))
  } finally {
    setChatState(CoachingViewModel.State.IDLE)
  }
}
