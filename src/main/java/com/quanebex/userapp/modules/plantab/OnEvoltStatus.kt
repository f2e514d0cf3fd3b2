package com.quanebex.userapp.modules.plantab

import app.club.EvoltStatus
import com.quanebex.userapp.shared.data.EvoltState

// A missing status resets the state to UNKNOWN and clears the body composition.
internal fun onEvoltStatus(profile: EvoltStatus?, model: PlanViewModel) {
    model.mutableEvoltState.value = profile?.evoltState ?: EvoltState.UNKNOWN
    // Enabled only when a status exists and its own flag is true; null gives false.
    model.evoltEnabled.value = profile != null && profile.isEnabled
    model.bodyComposition.value = profile?.lastSession
}
