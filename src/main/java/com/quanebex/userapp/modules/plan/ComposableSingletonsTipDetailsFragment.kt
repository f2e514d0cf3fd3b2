/*
 * Defines an empty composable content value for the tip details screen.
 */
package com.quanebex.userapp.modules.plan

import androidx.compose.runtime.Composable

internal val tipDetailsContent: @Composable () -> Unit = {
}
