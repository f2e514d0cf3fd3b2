/*
 * Describes a typed segment; id and type are required, while contents, iterations and set count
 * are optional.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AiSegmentResource(
    val contents: List<AiContentResource>?,
    val id: Int,
    val iterations: List<AiIterationResource>?,
    val segmentType: AiSegmentTypeResource,
    val sets: Int?,
)
