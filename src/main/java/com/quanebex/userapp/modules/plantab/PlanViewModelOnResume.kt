package com.quanebex.userapp.modules.plantab

import kotlinx.coroutines.delay

/**
 * A null flag is treated as false.
 */
internal suspend fun PlanViewModel.onEvoltShouldPromptChanged(shouldPrompt: Boolean?) {
    evoltService.refreshEvoltStatus(false)
    // The prompt flag is only raised for a moment, then reset.
    setEvoltPrompt(shouldPrompt == true)
    // The prompt stays true for one second so observers can catch it.
    delay(1_000)
    setEvoltPrompt(false)
}
