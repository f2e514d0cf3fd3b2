/*
 * Keeps one composable lambda in an object that shows LegalScreen without arguments.
 */
package com.quanebex.userapp.modules.about

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLegalFragment2 {
    val placeholder: @Composable () -> Unit = { LegalScreen() }
}
