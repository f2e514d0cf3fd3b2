/*
 * Decodable remote configuration of colors, string translations, keyed font styles and metrics;
 * every field is required.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class ConfigsResponse(
    val colors: ConfigsColorsResponse,
    val translations: Map<String, String>,
    val fonts: Map<String, ConfigsFontStyle>,
    val metrics: Metrics,
)
