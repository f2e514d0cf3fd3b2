/*
 * Forwards the coach-mark visibility flag to the session store.
 */
package com.quanebex.userapp.modules.plantab

internal suspend fun PlanViewModel.setShowCoachMark(value: Boolean) {
    sessionStore.setShowCoachMark(value)
}
