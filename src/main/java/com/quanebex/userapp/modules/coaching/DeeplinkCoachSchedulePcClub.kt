/*
 * Delegates to the view model's fetchMyClub, ignoring any result.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun deeplinkCoachSchedulePcClub(model: CoachingViewModel) {
    model.fetchMyClub()
}
