/*
 * Tells whether a training workout content item is an exercise or a task.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class AiTrainingWorkoutContentTypeResource {
    @JsonName("Exercise")
    EXERCISE,
    @JsonName("Task")
    TASK
}
