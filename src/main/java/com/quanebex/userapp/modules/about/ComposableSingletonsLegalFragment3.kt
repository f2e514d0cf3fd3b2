/*
 * Stores a single composable lambda, held by this object, that renders LegalScreen with no
 * arguments.
 */
package com.quanebex.userapp.modules.about

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLegalFragment3 {
    val placeholder: @Composable () -> Unit = { LegalScreen() }
}
