/*
 * Holds a shared composable that renders the localized busy-meter description in white labelSmall
 * text from LocalTypographyM3, with 6dp of vertical padding.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalTypographyM3
import k3.m_2

internal object DescriptionTextLambda {
    /**
     * The explicit lineHeight argument takes precedence over the line height in labelSmall.
     * TooltipLambda uses this lambda as its content through ZenmeBexMeterFragmentLambdas.
     */
    val instance: @Composable () -> Unit = {
        Text(
            stringResource(R.string.gym_details_busy_meter_description),
            modifier = Modifier.padding(vertical = 6.dp),
            color = Color.White,
            lineHeight = m_2.c,
            style = LocalTypographyM3.current.labelSmall,
        )
    }
}
