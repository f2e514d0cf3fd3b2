/*
 * File-private suspending shortcut that awaits getMyClub and returns its result.
 */
package com.quanebex.userapp.modules.coaching

private suspend fun CoachingViewModel.fetchClub() = getMyClub()
