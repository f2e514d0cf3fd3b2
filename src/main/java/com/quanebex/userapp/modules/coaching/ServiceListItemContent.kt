/*
 * Renders one ServiceListItem for a fixed service, start time, selection and enabled state,
 * forwarding taps to onServiceSelected.
 */
package com.quanebex.userapp.modules.coaching

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.quanebex.userapp.modules.coaching.data.CoachingService

private class ServiceListItemContent(
    private val service: CoachingService,
    private val startTime: Long,
    private val selected: Boolean,
    private val onServiceSelected: (CoachingService) -> Unit,
    private val enabled: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Arguments are passed by position, so their order must match ServiceListItem's parameter
        // order.
        ServiceListItem(
            service,
            startTime,
            selected,
            onServiceSelected,
            enabled,
        )
    }
}
