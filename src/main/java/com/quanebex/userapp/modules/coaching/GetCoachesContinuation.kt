/*
 * File-private helper calling getCoaches with null search and filter arguments.
 */
package com.quanebex.userapp.modules.coaching

private suspend fun CoachingViewModel.fetchCoaches() = getCoaches(null, null)
