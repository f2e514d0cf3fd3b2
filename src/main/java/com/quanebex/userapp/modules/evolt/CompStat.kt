/*
 * Lists the body-composition stats as enum constants, each holding the Android string resource ID
 * that serves as its display title.
 */
package com.quanebex.userapp.modules.evolt

import com.quanebex.userapp.R

enum class CompStat(val title: Int) {
    WEIGHT(R.string.evolt_weight),
    SKELETAL_MUSCLE_MASS(R.string.evolt_skeletal_muscle_mass),
    BODY_FAT_MASS(R.string.evolt_body_fat_mass),
    BODY_FAT_PERCENTAGE(R.string.evolt_body_fat_percentage),
    TOTAL_BODY_WATER(R.string.evolt_total_body_water),
    VISCERAL_FAT_MASS(R.string.evolt_visceral_fat_mass),
    BWI_SCORE(R.string.evolt_bwi_score),
}
