/*
 * Describes an exercise by id, with optional name and description, plus tags.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AiExerciseResource(
    val description: String?,
    val id: Int,
    val name: String?,
    val tags: List<AiTagResource>
)
