/*
 * Holds a shared composable that shows the localized map-view label in onPrimary colour,
 * upper-cased by Kotlin's locale-invariant uppercase() whatever the device language.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal object MapViewLabelLambda {
    val instance: @Composable () -> Unit = {
        Text(
            stringResource(R.string.busy_meter_map_view).uppercase(),
            color = MaterialTheme.colorScheme.onPrimary,
        )
    }
}
