/*
 * Holds a shared composable that shows the localized busy-meter title as plain Text, with default
 * styling and the current locale's string.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal object BusyMeterTitleLambda {
    val instance: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.gym_details_busy_meter),
        )
    }
}
