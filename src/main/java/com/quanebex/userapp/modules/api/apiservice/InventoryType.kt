/*
 * Lists inventory categories, and the @Json names give the exact strings Moshi reads and writes in
 * JSON. ALL_TRAINING_TYPES holds every constant except DEFAULT.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

/**
 * Inventory type enum
 */
enum class InventoryType {
    @Json(name = "Default")
    DEFAULT,

    @Json(name = "GroupTraining")
    GROUP_TRAINING,

    @Json(name = "SmallGroupTraining")
    SMALL_GROUP_TRAINING,

    @Json(name = "PersonalTraining")
    PERSONAL_TRAINING;

    companion object {
        /**
         * A list of all training session [InventoryType]s
         */
        val ALL_TRAINING_TYPES = listOf(*arrayOf(GROUP_TRAINING, PERSONAL_TRAINING, SMALL_GROUP_TRAINING))
    }
}
