/*
 * Holds a shared composable that takes one j0.b_2 argument, ignores it, and renders
 * PresentationContent.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.runtime.Composable
import com.quanebex.userapp.modules.gymbusymeter.compoments.PresentationContent

internal object PresentationLambda {
    val instance: @Composable (j0.b_2) -> Unit = {
        PresentationContent()
    }
}
