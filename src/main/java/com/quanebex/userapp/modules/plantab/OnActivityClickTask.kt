package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.plantab.PlanViewModel.PlanAction

// ── UI events ─────────────────────────────────────────────────────────────────

fun PlanViewModel.onActivityClick() { coordinate(PlanAction.Activity) }
