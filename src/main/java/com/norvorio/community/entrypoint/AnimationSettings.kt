/*
 * Reads the system animation scales and reports whether any kind of animation is still on.
 */
package com.norvorio.community.entrypoint

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Reads the settings on each call, without remember or observation, so a changed setting shows
 * only when the caller recomposes.
 */
@Composable
internal fun areAnimationsEnabled(): Boolean {
    val context = LocalContext.current
    val contentResolver = context.contentResolver

    // Each scale is read on its own; 0 turns that kind of animation off.
    val durationScale =
        Settings.Global.getFloat(
            contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1.0f
        )
    val transitionScale =
        Settings.Global.getFloat(
            contentResolver,
            Settings.Global.TRANSITION_ANIMATION_SCALE,
            1.0f
        )
    val windowScale =
        Settings.Global.getFloat(
            contentResolver,
            Settings.Global.WINDOW_ANIMATION_SCALE,
            1.0f
        )

    // Animations count as enabled if any of the three system scales is non-zero; a missing setting
    // defaults to 1.0 and counts as enabled.
    return (durationScale != 0f || transitionScale != 0f || windowScale != 0f)
}
