/*
 * Asks the coaching service for the coach of planId, passing model.cancelReason; the result may be
 * null.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.api.apiservice.CoachDTO

internal suspend fun deeplinkCoachScheduleFcCoachInfo(
    model: CoachingViewModel,
    planId: Long,
): CoachDTO? = model.coachingService.coachInfo(planId, model.cancelReason)
