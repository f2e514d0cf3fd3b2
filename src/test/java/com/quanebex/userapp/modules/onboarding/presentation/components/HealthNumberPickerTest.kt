/*
 * Checks that the picker helpers split a metric value into two display parts in the chosen unit
 * and join those parts back into centimetres or kilograms. For example, 180 cm is 70.87 in and
 * shows as 5 ft 11, while 5 ft 11 joins back to 71 × 2.54 = 180.34 cm.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import com.quanebex.userapp.shared.components.PickerPayload.UnitType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The onboarding pickers show heights and weights in the chosen unit and hand back centimetres and kilograms. */
class HealthNumberPickerTest {
    @Test
    fun imperialPartsRoundTripToMetric() {
        assertEquals(5 to 11, splitNumberParts(180.0, UnitType.HEIGHT, isMetric = false))
        assertEquals(180.34, joinNumberParts(5 to 11, isMetric = false, UnitType.HEIGHT), 0.01)
        // 90.72 kg is 200.0 lb, so it shows as 200 and 0.
        assertEquals(200 to 0, splitNumberParts(90.72, UnitType.WEIGHT, isMetric = false))
        assertEquals(90.72, joinNumberParts(200 to 0, isMetric = false, UnitType.WEIGHT), 0.01)
    }

    @Test
    fun metricWeightKeepsOneDecimal() {
        // In metric the second part is the tenths digit, so 72.5 kg shows as 72 and 5.
        assertEquals(72 to 5, splitNumberParts(72.5, UnitType.WEIGHT, isMetric = true))
        assertEquals(72.5, joinNumberParts(72 to 5, isMetric = true, UnitType.WEIGHT), 1e-9)
    }
}
