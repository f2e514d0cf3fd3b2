// Stand-in for the Crowdin Android SDK's UiUtil (no registry serves it).
package com.crowdin.platform.util

import android.content.DialogInterface
import android.view.View
import android.view.WindowManager

// The SDK's own overlay and dialog, which these act on, are never shown without the service.
object UiUtil {
    @JvmStatic
    fun c(dialog: DialogInterface, which: Int) = Unit

    @JvmStatic
    fun d(windowManager: WindowManager, overlay: View, clicked: View) = Unit
}
