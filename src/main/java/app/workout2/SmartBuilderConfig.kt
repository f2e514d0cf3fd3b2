package app.workout2

import jr.SmartBuilderDuration
import jr.SmartBuilderIntensity

/**
 * Only builderItems is a var and can be reassigned; duration, intensity and positions stay fixed.
 */
data class SmartBuilderConfig(
    var builderItems: List<BuilderItem>,
    val duration: SmartBuilderDuration,
    val intensity: SmartBuilderIntensity,
    val positions: List<String>
)
