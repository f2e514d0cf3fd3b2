/*
 * Holds one Compose lambda, built once in this object, that shows the legal title as Material
 * text.
 */
package com.quanebex.userapp.modules.about

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal object ComposableSingletonsLegalFragment1 {
    // Title of the legal screen
    val instance = composableLambdaInstance(
        key = 679801075,
        tracked = false,
        block = @Composable { Text(text = stringResource(R.string.legal_title)) }
    )
}
