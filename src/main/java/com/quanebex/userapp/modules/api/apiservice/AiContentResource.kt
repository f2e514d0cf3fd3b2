/*
 * Holds one AI workout content item as immutable data, pairing each target metric with a performed
 * counterpart, plus exercise options, notes, side and resistance units.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

data class AiContentResource(
    val contentType: AiTrainingWorkoutContentTypeResource?,
    val exerciseOptions: AiExerciseOptionsResource,
    val id: Int,
    val difficultyTarget: Double?,
    val difficultyPerformed: Double? = null,
    val distanceTarget: Double?,
    val distancePerformed: Double? = null,
    val notes: String?,
    val repsTarget: Int?,
    val repsPerformed: Int? = null,
    val resistanceTarget: Double?,
    val resistancePerformed: Double? = null,
    val restTarget: Int?,
    val restPerformed: Int? = null,
    val timeTarget: Int?,
    val timePerformed: Int? = null,
    val completed: Boolean? = null,
    val resistanceUnits: ResistanceUnitsResource,
    val side: String?
) {
    /**
     * Says whether resistance is measured in band units or weight.
     */
    enum class ResistanceUnitsResource {
        @JsonName("BandUnits")
        BAND,
        @JsonName("Weight")
        WEIGHT
    }
}
