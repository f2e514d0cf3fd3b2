/*
 * Decodes a sample ConfigsResponse with kotlinx.serialization and runs ConfigsResponseMapper.map
 * over it. The checks cover colors, translations, fonts and metrics in the resulting SDK configs.
 * All seven prescription fields are present, since the decode is given each of them. Their value
 * options mix bare numbers and label/value objects, so both mapping paths are exercised.
 */
package com.norvorio.oblania.data.repository

import app.selvavo.TextStyleSpec
import com.norvorio.oblania.data.model.remote.ConfigsResponse
import com.norvorio.oblania.data.model.remote.ValueOptionClass
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ConfigsResponseMapperTest {
    /**
     * Each prescription field either lists value_options directly or nests them inside
     * units_options.
     */
    private val json = """{
        "colors":{"light_mode_colors":{"text":"#000000"},"dark_mode_colors":{"text":"#FFFFFF"}},
        "translations":{"action_start":"Start"},
        "fonts":{"title":{"family":"SF Pro","size":15,"weight":700,"line_height":20.0}},
        "metrics":{"prescription_priority":["reps","resistance"],"prescription_fields":{
            "seconds":{"value_options":[30]},
            "distance":{"units_field":"distance_units","units_options":[{"label":"km","value":"km","value_field":"distance_number","value_options":[0.5]}]},
            "speed":{"units_field":"speed_units","units_options":[{"label":"mph","value":"mph","value_field":"speed_number","value_options":[3, 2.56]}]},
            "reps":{"value_options":[10]},
            "resistance":{"units_field":"resist_units","units_options":[{"label":"Level","value":"lvl","value_field":"resist_string","value_options":[{"label":"Light","value":"light"}]}]},
            "incline":{"value_options":[1]},
            "bike_position":{"value_options":[{"label":"Seat 1","value":"s1"}]}}}}"""

    @Test
    fun decodedConfigsMapToThemeStringsFontsAndMetrics() {
        val configs = ConfigsResponseMapper.map(Json.decodeFromString<ConfigsResponse>(json))

        assertEquals(mapOf("text" to "#000000"), configs.sdkColors!!.lightModeColors)
        assertEquals(mapOf("text" to "#FFFFFF"), configs.sdkColors!!.darkModeColors)
        assertEquals(mapOf("action_start" to "Start"), configs.sdkTranslations)
        assertEquals(listOf(TextStyleSpec("title", "SF Pro", null, 15, 700, 20f, null)), configs.sdkFonts)
        assertEquals(listOf("reps", "resistance"), configs.metrics!!.prescriptionPriority)
    }

    @Test
    fun numericValueOptionsGetWholeOrOneDecimalLabelsWhileObjectOptionsPassThrough() {
        val fields = ConfigsResponseMapper.map(Json.decodeFromString<ConfigsResponse>(json)).metrics!!.prescriptionFields

        // Whole 3 is labelled "3" without a decimal, while 2.56 is rounded to one decimal, "2.6";
        // label and value are the same string.
        assertEquals(listOf(ValueOptionClass("3", "3"), ValueOptionClass("2.6", "2.6")), fields.speed.unitsOptions.single().valueOptions)
        // Object options keep their own label and value unchanged.
        assertEquals(listOf(ValueOptionClass("Light", "light")), fields.resistance.unitsOptions.single().valueOptions)
    }
}
