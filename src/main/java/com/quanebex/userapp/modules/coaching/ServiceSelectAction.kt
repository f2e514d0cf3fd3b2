/*
 * Binds one service to a selection handler, so a no-argument click passes that service to it.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.CoachingService

private class ServiceSelectAction(
    private val onServiceSelected: (CoachingService) -> Unit,
    private val service: CoachingService,
) : () -> Unit {

    override fun invoke() = onServiceSelected(service)
}
