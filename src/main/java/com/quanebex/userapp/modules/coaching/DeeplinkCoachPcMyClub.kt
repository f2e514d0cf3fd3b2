/*
 * Delegates directly to fetchMyClub, with no other work done here.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun CoachingViewModel.deeplinkCoachPcMyClub() {
    fetchMyClub()
}
