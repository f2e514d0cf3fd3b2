/*
 * Holds one shared composable that draws the back-arrow icon from the shared components.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.arrowBackIconM3

internal object AppBarLambda {
    val instance: @Composable () -> Unit = {
        arrowBackIconM3()
    }
}
