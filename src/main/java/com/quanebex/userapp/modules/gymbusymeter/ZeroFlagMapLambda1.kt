/*
 * Holds a shared composable rendering ZenmeBexMeterMapFragment with no arguments, the same body as
 * ZeroFlagMapLambda2.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.runtime.Composable

internal object ZeroFlagMapLambda1 {
    val instance: @Composable () -> Unit = {
        ZenmeBexMeterMapFragment()
    }
}
