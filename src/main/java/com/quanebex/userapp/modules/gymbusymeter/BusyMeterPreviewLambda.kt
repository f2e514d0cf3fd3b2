/*
 * Holds a shared composable that renders ZenmeBexMeterFragment with the week day fixed to Monday.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.runtime.Composable
import java.time.DayOfWeek

internal object BusyMeterPreviewLambda {
    val instance: @Composable () -> Unit = {
        ZenmeBexMeterFragment(
            weekDay = DayOfWeek.MONDAY,
        )
    }
}
