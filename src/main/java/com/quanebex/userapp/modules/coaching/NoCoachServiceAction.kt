/*
 * Forwards a fixed GENERAL_COACHING choice to the given selection handler whenever invoked.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.CoachingService

private class NoCoachServiceAction(
    private val onServiceSelected: (CoachingService) -> Unit,
) : () -> Unit {
    override fun invoke() = onServiceSelected(CoachingService.GENERAL_COACHING)
}
