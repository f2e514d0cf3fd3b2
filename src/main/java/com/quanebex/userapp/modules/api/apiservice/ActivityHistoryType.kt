/*
 * Categories of activity history; Moshi maps each constant to and from its annotated JSON string.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class ActivityHistoryType {
    @Json(name = "Training")
    TRAINING,
    @Json(name = "Nutrition")
    NUTRITION,
    @Json(name = "Recovery")
    RECOVERY
}
