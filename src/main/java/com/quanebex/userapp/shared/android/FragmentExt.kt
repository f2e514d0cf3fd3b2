package com.quanebex.userapp.shared.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Convenience wrapper that launches [block] and re-runs it through [repeatOnLifecycle] on the view
 * lifecycle whenever it reaches [state].
 */
internal fun Fragment.launchOnLifecycleState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) = viewLifecycleOwner.lifecycleScope.launch {
    // Uses the view lifecycle rather than the fragment's, so collection stops when the view is
    // destroyed even if the fragment survives on the back stack.
    viewLifecycleOwner.repeatOnLifecycle(state) {
        block()
    }
}
