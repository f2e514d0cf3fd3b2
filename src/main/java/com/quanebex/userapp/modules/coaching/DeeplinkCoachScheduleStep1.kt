/*
 * Schedule step that does nothing but load the user's club data.
 */
package com.quanebex.userapp.modules.coaching

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.deeplinkCoachScheduleStep1(model: CoachingViewModel) {
    model.fetchMyClub()
}
