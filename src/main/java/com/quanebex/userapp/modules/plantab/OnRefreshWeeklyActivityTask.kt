/*
 * Refresh entry point that suspends until updateWeeklyActivity returns.
 */
package com.quanebex.userapp.modules.plantab

suspend fun PlanViewModel.onRefreshWeeklyActivity() { updateWeeklyActivity() }
