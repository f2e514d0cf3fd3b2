/*
 * Coaching service callback that ignores the service passed and does nothing.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.CoachingService

object NoOpServiceCallback17 : (CoachingService) -> Unit { override fun invoke(service: CoachingService) {} }
