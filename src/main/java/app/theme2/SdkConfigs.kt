/*
 * Bundles optional colors, translations and fonts; each stays null until assigned.
 */
package app.theme2

import sdk.theme.SdkFonts

data class SdkConfigs(
  var sdkColors: SdkColors? = null,
  var sdkTranslations: Map<String, String>? = null,
  var sdkFonts: List<SdkFonts>? = null
)
