/*
 * Holds a shared composable that draws the close icon.
 */
package com.quanebex.userapp.modules.accesstype

import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.closeIcon

val `appBarLambda`: @Composable () -> Unit = {
    closeIcon()
}
