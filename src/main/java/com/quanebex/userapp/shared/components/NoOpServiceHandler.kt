package com.quanebex.userapp.shared.components

import com.quanebex.userapp.modules.coaching.data.CoachingService

/**
 * Coaching service callback that ignores the service it receives and does nothing.
 */
internal object NoOpServiceHandler : Function1<CoachingService, Unit> {
    override fun invoke(p0: CoachingService) {
    }
}
