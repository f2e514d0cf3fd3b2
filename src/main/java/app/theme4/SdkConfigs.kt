package app.theme4

import app.selvavo.TextStyleSpec
import com.norvorio.oblania.data.model.remote.Metrics

/**
 * Aggregate SDK configuration data.
 */
data class SdkConfigs(
    val sdkColors: SdkColors?,
    val sdkTranslations: Map<String, String>?,
    val sdkFonts: List<TextStyleSpec>?,
    val metrics: Metrics?
)
