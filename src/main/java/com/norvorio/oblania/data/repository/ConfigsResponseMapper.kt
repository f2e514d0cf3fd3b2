/*
 * A stateless mapper that splits colors into light and dark sets and passes translations and
 * metrics through unchanged. Each font entry becomes a text style spec.
 */
package com.norvorio.oblania.data.repository

import app.selvavo.TextStyleSpec
import app.theme4.SdkColors
import app.theme4.SdkConfigs
import com.norvorio.oblania.data.model.remote.ConfigsResponse
import sr.ConfigMapper

/**
 * Maps the configs response to the SDK configs; each font entry's map key becomes the style key.
 */
object ConfigsResponseMapper : ConfigMapper<ConfigsResponse, SdkConfigs> {
    /**
     * Fonts appear in the map's iteration order.
     */
    override fun map(input: ConfigsResponse) = SdkConfigs(
        SdkColors(input.colors.lightModeColors, input.colors.darkModeColors),
        input.translations,
        input.fonts.map { (key, font) ->
            TextStyleSpec(key, font.family, font.style, font.size, font.weight, font.lineHeight, font.letterSpacing)
        },
        input.metrics
    )
}
