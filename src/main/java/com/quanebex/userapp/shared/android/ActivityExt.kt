package com.quanebex.userapp.shared.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Convenience wrapper that launches [block] and re-runs it through [repeatOnLifecycle] whenever the
 * lifecycle reaches [state].
 */
fun ComponentActivity.launchOnLifecycleState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch {
    // The block is cancelled when the lifecycle drops below the state and restarted from the top
    // when it reaches it again, so it must tolerate re-entry.
    repeatOnLifecycle(state) {
        block()
    }
}
