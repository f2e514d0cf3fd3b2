/*
 * Refetches club activity for the current pending selection and member type.
 */
package com.quanebex.userapp.modules.plantab

suspend fun PlanViewModel.onRefreshClubActivity() { getClubActivity(pendingSelection, memberType, isPlanLoaded = true) }
