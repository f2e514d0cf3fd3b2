/*
 * Sends a profile tap to coordinate as the Profile action.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.plantab.PlanViewModel.PlanAction

fun PlanViewModel.onProfileClick() { coordinate(PlanAction.Profile) }
