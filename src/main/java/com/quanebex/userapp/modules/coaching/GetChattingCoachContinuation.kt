/*
 * File-private helper that requests the chatting coach with null and false arguments.
 */
package com.quanebex.userapp.modules.coaching

private suspend fun CoachingViewModel.fetchChattingCoachOnLaunch() = getChattingCoach(null, false)
