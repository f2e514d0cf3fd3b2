/*
 * Delegates availability lookup for a club and start time to fetchAvailabilities.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun CoachingViewModel.getAvailabilities(clubId: String?, startTime: Long): List<Availability>? =
  fetchAvailabilities(clubId, startTime)
