package com.quanebex.userapp.modules.plantab

// ── Refresh ───────────────────────────────────────────────────────────────────

suspend fun PlanViewModel.onRefreshAvatar() { getUserAvatar() }
