/*
 * Groups builder items with a duration, intensity and positions; only builderItems can be
 * reassigned.
 */
package app.workout2

import data.model.remote2.Duration
import data.model.remote2.Intensity

data class SmartBuilderConfig(
    var builderItems: List<BuilderItem>,
    val duration: Duration,
    val intensity: Intensity,
    val positions: List<String>
)
