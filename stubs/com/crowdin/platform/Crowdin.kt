// Stand-in for the Crowdin Android SDK (no registry serves it).
package com.crowdin.platform

import android.content.Context

// The localisation service is not reached, so the app keeps its own bundled strings.
object Crowdin {
    @JvmStatic
    fun init(context: Context, config: CrowdinConfig) = Unit

    /** Strings come from the app's own resources, so the context is returned as it is. */
    @JvmStatic
    fun wrapContext(context: Context): Context = context

    /** There is nothing to download, so the update finishes at once. */
    @JvmStatic
    fun forceUpdate(context: Context, onFinished: (() -> Unit)? = null) {
        onFinished?.invoke()
    }
}
