/*
 * Holds a shared TooltipScope composable that shows a PlainTooltip with 6dp rounded corners, a
 * 12dp by 6dp caret and 14dp of horizontal padding, filled with the description text.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
internal object TooltipLambda {
    /**
     * The content is read from ZenmeBexMeterFragmentLambdas only when this lambda runs, not when
     * this object is created. As a result, that object holding TooltipLambda.instance causes no
     * initialisation cycle.
     */
    val instance: @Composable TooltipScope.() -> Unit = {
        PlainTooltip(
            modifier = Modifier.padding(horizontal = 14.dp),
            caretSize = DpSize(12.dp, 6.dp),
            shape = RoundedCornerShape(6.dp),
            content = ZenmeBexMeterFragmentLambdas.descriptionTextLambda,
        )
    }
}
