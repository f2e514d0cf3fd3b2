package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field decodes from the JSON key of the same name, except bikePosition, which is read from
 * "bike_position"; every field is required.
 */
@Serializable
data class PrescriptionFields(
    val seconds: PostsResponse,
    val distance: ApiResult,
    val speed: Measure,
    val reps: PostsResponse,
    val resistance: Measure,
    val incline: PostsResponse,
    @SerialName("bike_position")
    val bikePosition: ViewModelComponent,
)
