/*
 * Holds a shared no-argument composable whose body is empty, so it draws nothing.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.runtime.Composable

internal object EmptyMapLambda {
    val instance: @Composable () -> Unit = {}
}
