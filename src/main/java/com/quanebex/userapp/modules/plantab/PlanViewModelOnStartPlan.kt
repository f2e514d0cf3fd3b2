/*
 * Fetches club activity for the pending selection and member type.
 */
package com.quanebex.userapp.modules.plantab

internal suspend fun PlanViewModel.startLoadPlan() {
    getClubActivity(pendingSelection, memberType, false)
}
