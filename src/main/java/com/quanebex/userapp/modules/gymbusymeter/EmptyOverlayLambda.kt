/*
 * Holds a shared composable that takes one f_2 argument, ignores it, and draws nothing.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.runtime.Composable
import i0.f_2

internal object EmptyOverlayLambda {
    val instance: @Composable (f_2) -> Unit = {}
}
