/*
 * Startup load for weekly activity; it only delegates to the weekly update.
 */
package com.quanebex.userapp.modules.plantab

internal suspend fun PlanViewModel.startLoadWeekly() {
    updateWeeklyActivity()
}
