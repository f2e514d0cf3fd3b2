/*
 * Helpers for accessibility state and for nullable Booleans with set defaults.
 */
package extensions

import android.content.Context
import android.view.accessibility.AccessibilityManager

val Context.isTalkBackOn: Boolean
    get() = (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled

fun Boolean?.isTrue(): Boolean = this == true

/**
 * Null reads as true here, the opposite of isTrue.
 */
fun Boolean?.orTrue(): Boolean = this ?: true
