/*
 * Lists measurement units, pairing each constant with a numeric typeId, string and plurals
 * resource ids for full, short and medium labels, and a min, max and step that bound and quantize
 * its values. Distance, energy and weight units come in pairs whose ranges are sized to cover
 * about the same amount. The companion keeps a private list of all constants in declaration order.
 */
package com.quanebex.userapp.shared.utils.measurement

import com.quanebex.userapp.R

/**
 * The typeId values skip 10, so a typeId cannot be used as an ordinal or an index into values().
 */
enum class UnitType(
    val typeId: Int,
    val stringResourceId: Int,
    val plurals: Int,
    val shortPlurals: Int,
    val mediumPlurals: Int,
    val min: Int,
    val max: Int,
    val step: Int,
) {

    /**
     * With min 0, max 1_000 and step 1 there are 1,001 allowed values.
     */
    MILES(
        typeId = 1,
        stringResourceId = R.string.units_miles,
        plurals = R.plurals.units_miles,
        shortPlurals = R.plurals.units_miles_abbrev,
        mediumPlurals = R.plurals.units_miles_abbrev,
        min = 0,
        max = 1_000,
        step = 1
    ),
    /**
     * 1_610 km is about 1_000 miles (1,000 × 1.609), matching the MILES range.
     */
    KILOMETERS(
        typeId = 2,
        stringResourceId = R.string.units_kilometers,
        plurals = R.plurals.units_kilometers,
        shortPlurals = R.plurals.units_kilometers_abbrev,
        mediumPlurals = R.plurals.units_kilometers_abbrev,
        min = 0,
        max = 1_610,
        step = 1
    ),
    /**
     * Steps of 100 over 0..420_000 give 4,201 values.
     */
    KILOJOULES(
        typeId = 3,
        stringResourceId = R.string.units_kilojoules,
        plurals = R.plurals.units_kilojoules,
        shortPlurals = R.plurals.units_kilojoules_abbrev,
        mediumPlurals = R.plurals.units_kilojoules_abbrev,
        min = 0,
        max = 420_000,
        step = 100
    ),
    /**
     * 420_000 kJ ÷ 4.184 ≈ 100_382, so this range covers the same energy as KILOJOULES.
     */
    CALORIES(
        typeId = 4,
        stringResourceId = R.string.units_calories,
        plurals = R.plurals.units_calories,
        shortPlurals = R.plurals.units_calories_abbrev,
        mediumPlurals = R.plurals.units_calories_abbrev,
        min = 0,
        max = 100_382,
        step = 100
    ),
    POUNDS(
        typeId = 5,
        stringResourceId = R.string.units_pounds,
        plurals = R.plurals.units_pounds,
        shortPlurals = R.plurals.units_pounds_abbrev,
        mediumPlurals = R.plurals.units_pounds_abbrev,
        min = 0,
        max = 100,
        step = 1
    ),
    /**
     * KILOGRAMS, POUNDS and STONES share the range 0..100, unlike the distance and energy pairs.
     */
    KILOGRAMS(
        typeId = 6,
        stringResourceId = R.string.units_kilograms,
        plurals = R.plurals.units_kilograms,
        shortPlurals = R.plurals.units_kilograms_abbrev,
        mediumPlurals = R.plurals.units_kilograms_abbrev,
        min = 0,
        max = 100,
        step = 1
    ),
    STONES(
        typeId = 7,
        stringResourceId = R.string.units_stones,
        plurals = R.plurals.units_stones,
        shortPlurals = R.plurals.units_stones_abbrev,
        mediumPlurals = R.plurals.units_stones_abbrev,
        min = 0,
        max = 100,
        step = 1
    ),
    INCHES(
        typeId = 8,
        stringResourceId = R.string.units_inches,
        plurals = R.plurals.units_inches,
        shortPlurals = R.plurals.units_inches_abbreviature,
        mediumPlurals = R.plurals.units_inches_abbreviature,
        min = 0,
        max = 100,
        step = 1
    ),
    CENTIMETERS(
        typeId = 9,
        stringResourceId = R.string.units_centimeters,
        plurals = R.plurals.units_centimeters,
        shortPlurals = R.plurals.units_centimeters_abbrev,
        mediumPlurals = R.plurals.units_centimeters_abbrev,
        min = 0,
        max = 100,
        step = 1
    ),
    /**
     * Uses the full plurals for all three label forms. Steps of 500 over 0..100_000 give 201
     * values.
     */
    STEPS(
        typeId = 11,
        stringResourceId = R.string.units_steps,
        plurals = R.plurals.units_steps,
        shortPlurals = R.plurals.units_steps,
        mediumPlurals = R.plurals.units_steps,
        min = 0,
        max = 100_000,
        step = 500
    ),
    VISITS(
        typeId = 12,
        stringResourceId = R.string.units_visits,
        plurals = R.plurals.units_visits,
        shortPlurals = R.plurals.units_visits_abbrev,
        mediumPlurals = R.plurals.units_visits_abbrev,
        min = 0,
        max = 100,
        step = 1
    ),

    /**
     * The only constant with separate medium plurals. The max of 4 × 3600 = 14,400 seconds is four
     * hours, and steps of 15 seconds give 961 values.
     */
    ACTIVE_TIME( // stored in seconds
        typeId = 13,
        stringResourceId = R.string.units_active_time,
        plurals = R.plurals.units_active_time,
        shortPlurals = R.plurals.units_active_time_abbrev,
        mediumPlurals = R.plurals.units_active_time_medium,
        min = 0,
        max = 4 * 3600,
        step = 15
    );

    companion object {

        /**
         * Built once when the companion is initialized, holding every constant in declaration
         * order.
         */
        private val units = values().toList()
    }
}
