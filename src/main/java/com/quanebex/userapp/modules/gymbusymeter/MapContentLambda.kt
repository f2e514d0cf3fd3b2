/*
 * Holds a shared composable that renders ZenmeBexMeterMapFragmentPreview with no arguments.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.runtime.Composable

internal object MapContentLambda {
    val instance: @Composable () -> Unit = {
        ZenmeBexMeterMapFragmentPreview()
    }
}
