package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.plantab.PlanViewModel.UiEvent

// ── UI events ─────────────────────────────────────────────────────────────────

fun PlanViewModel.onActivityClick() { coordinate(UiEvent.ActivityClick) }
