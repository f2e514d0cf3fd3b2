/*
 * Decodes a Metrics JSON directly with kotlinx.serialization and checks how value options come out
 * for each prescription field. Numeric options become labelled one-decimal values. Label/value
 * objects pass through as they are, and distance keeps its raw doubles.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class PrescriptionFieldsTest {
    /**
     * One kg units option wrapped around the given value_options JSON.
     */
    private fun unit(options: String) =
        """{"label":"kg","value":"kg","value_field":"resist_number","value_options":$options}"""

    @Test
    fun metricsDecodeWithNumericOptionsTurnedIntoLabelledOneDecimalValues() {
        val json = """{"prescription_priority":["reps","speed"],"prescription_fields":{
            "seconds":{"value_options":[30,60]},
            "distance":{"units_field":"distance_units","units_options":[{"label":"km","value":"km","value_field":"distance_number","value_options":[0.5,1.0]}]},
            "speed":{"units_field":"speed_units","units_options":[${unit("[2, 2.25]")}]},
            "reps":{"value_options":[10]},
            "resistance":{"units_field":"resist_units","units_options":[${unit("""[{"label":"Light","value":"light"}]""")}]},
            "incline":{"value_options":[1]},
            "bike_position":{"value_options":[{"label":"Seat 1","value":"s1"}]}}}"""

        val fields = Json.decodeFromString<Metrics>(json).prescriptionFields

        // Numbers always get one decimal here: 2 becomes "2.0" and 2.25 becomes "2.3", with label
        // and value the same string.
        assertEquals(
            listOf(ValueLabelOption("2.0", "2.0"), ValueLabelOption("2.3", "2.3")),
            fields.speed.unitsOptions.single().valueOptions
        )
        assertEquals(listOf(ValueLabelOption("Light", "light")), fields.resistance.unitsOptions.single().valueOptions)
        assertEquals(listOf(ValueLabelOption("Seat 1", "s1")), fields.bikePosition.valueOptions)
        // Distance options stay plain doubles rather than labelled options.
        assertEquals(listOf(0.5, 1.0), fields.distance.unitsOptions.single().valueOptions)
    }
}
