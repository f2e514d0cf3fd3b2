/*
 * Bundles optional colors, translations and fonts; each field is mutable and starts as null.
 */
package app.workout2

import sdk.theme.SdkFonts

data class SdkConfigs(
    var sdkColors: SdkColors? = null,
    var sdkTranslations: Map<String, String>? = null,
    var sdkFonts: List<SdkFonts>? = null,
)
