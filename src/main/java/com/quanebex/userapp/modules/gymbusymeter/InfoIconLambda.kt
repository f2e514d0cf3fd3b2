/*
 * Holds a shared composable that draws the outlined info icon. Its accessibility label is the same
 * description string that DescriptionTextLambda shows as visible text.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal object InfoIconLambda {
    val instance: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Info,
            stringResource(R.string.gym_details_busy_meter_description),
            Modifier,
        )
    }
}
