package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.shared.launchdarkly.LDFlag
import kotlinx.coroutines.flow.FlowCollector

/** LD flag value for the nearby-gym busy-meter feature, read through the suspending manager call. */
internal suspend fun PlanViewModel.emitRemoteNearbyZenmeBexMeterFlag(
    collector: FlowCollector<Boolean>,
) = collector.emit(
    ldManager.identifiedBoolVariation(LDFlag.SHOW_NEARBY_GYM_BUSY_METERS.key, false)
)
