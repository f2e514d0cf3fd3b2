/*
 * Schedule step that does nothing but load the scheduling settings.
 */
package com.quanebex.userapp.modules.coaching

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.deeplinkCoachScheduleStep2(model: CoachingViewModel) {
    model.fetchSchedulingSettings()
}
