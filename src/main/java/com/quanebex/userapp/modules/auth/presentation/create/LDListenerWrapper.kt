/*
 * Adapts a plain callback to the LaunchDarkly flag change listener interface and ignores which
 * flag key changed.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import com.launchdarkly.sdk.android.FeatureFlagChangeListener

/** Runs [onChange] whenever the flag it is registered for changes. */
class LDListenerWrapper(private val onChange: () -> Unit) : FeatureFlagChangeListener {
    override fun onFeatureFlagChange(flagKey: String) = onChange()
}
