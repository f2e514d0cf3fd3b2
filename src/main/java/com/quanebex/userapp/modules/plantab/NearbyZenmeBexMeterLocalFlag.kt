package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.shared.launchdarkly.LDFlag
import kotlinx.coroutines.flow.FlowCollector

/** LD flag value for the nearby-gym busy-meter feature, read directly from the client. */
internal suspend fun PlanViewModel.emitLocalNearbyZenmeBexMeterFlag(
    collector: FlowCollector<Boolean>,
) = collector.emit(
    ldManager.ldClient.boolVariation(LDFlag.SHOW_NEARBY_GYM_BUSY_METERS.key, false)
)
