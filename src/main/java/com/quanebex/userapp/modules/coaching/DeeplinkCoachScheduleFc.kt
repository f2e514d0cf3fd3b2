package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.CoachDtoMapper
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

/**
 * Opens the schedule of the coach for [planId] from a deep link, once the club,
 * scheduling settings and inventory have been loaded.
 */
internal suspend fun CoroutineScope.deeplinkCoachScheduleFc(model: CoachingViewModel, planId: Long) {
    // Marks chat busy for the whole flow; the finally block resets it to idle on every exit,
    // including the early returns and thrown errors.
    try {
        model.chatState = CoachingViewModel.State.BUSY
        // Club and coach data load concurrently; both must finish before the membership and null
        // checks below read their results.
        awaitAll(
            async { model.fetchMyClub() },
            async { deeplinkCoachScheduleFcCoaches(model) },
        )

        // Without a membership id nothing was fetched for settings or inventory, so the flow stops
        // silently.
        if (model.userService.user.firstOrNull()?.membership?.mId == null) {
            return
        }
        // Data still missing after loading triggers a refresh instead of opening the schedule.
        if (listOf(model.schedulingSettings(), model.myClub(), model.inventory()).contains(null)) {
            model.refreshData(notify = true)
            return
        }

        // The coach lookup runs on the model's IO context; a null result skips opening the
        // schedule.
        val coachDto = withContext(model.ioContext) {
            deeplinkCoachScheduleFcCoachInfo(model, planId)
        }
        if (coachDto != null) {
            val coach = CoachDtoMapper.toCoach(coachDto)
            model.coordinate(
                CoachingViewModel.CoachingEffect.OpenSchedule(ScheduleModel(coach)),
            )
        }
        // Written even when no coach was found, whenever loading reached this point.
        model.resultStore.put(true, "EXTRAS_KEY_PLAN_UPDATED")
    } finally {
        model.chatState = CoachingViewModel.State.IDLE
    }
}
