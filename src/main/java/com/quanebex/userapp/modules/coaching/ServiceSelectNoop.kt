/*
 * Shared stateless selection handler that accepts any service and does nothing.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.CoachingService

private object ServiceSelectNoop : (CoachingService) -> Unit {
    override fun invoke(service: CoachingService) {
        // no-op
    }
}
