/*
 * Holds a shared composable rendering ZenmeBexMeterMapFragment with no arguments, the same body as
 * ZeroFlagMapLambda1.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.runtime.Composable

internal object ZeroFlagMapLambda2 {
    val instance: @Composable () -> Unit = {
        ZenmeBexMeterMapFragment()
    }
}
