/*
 * Models one iteration of a segment, with its position and content items.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AiIterationResource(
    val content: List<AiContentResource>,
    val id: Int,
    val position: Int,
)
