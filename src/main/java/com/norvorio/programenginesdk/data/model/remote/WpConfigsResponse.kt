/*
 * Wraps the Metrics object decoded from the required "metrics" JSON key.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class WpConfigsResponse(
    val metrics: Metrics,
)
