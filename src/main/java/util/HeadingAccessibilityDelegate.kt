/*
 * Makes accessibility services announce the host view as a heading.
 */
package util

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class HeadingAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The super call fills in the view's standard node info first, so only the heading flag is
        // added.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.isHeading = true
    }
}
