/*
 * Enumerates the kinds of AI content entries, including an UNKNOWN value; each constant carries
 * its serialized name through @JsonName.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class AiContentTypeResource {
    @JsonName("Unknown")
    UNKNOWN,
    @JsonName("Workouts")
    WORKOUTS,
    @JsonName("RestDay")
    REST_DAY,
    @JsonName("DeletedWorkout")
    DELETED_WORKOUT,
    @JsonName("Task")
    TASK,
    @JsonName("TrainingWorkout")
    TRAINING_WORKOUT
}
