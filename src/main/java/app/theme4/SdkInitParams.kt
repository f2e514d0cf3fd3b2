/*
 * Bundles the start-up inputs for the SDK: environment, brand, language, colors and units, plus
 * network retry limits and a client version string. The token and string lookup are optional
 * callbacks, so null means none is supplied.
 */
package app.theme4

import com.norvorio.oblania.config.LocalizationKey
import settings.AppEnvironment
import settings.LanguageTag
import settings.UnitSystem

data class SdkInitParams(
    // Core dependencies
    val environment: AppEnvironment,

    // Authentication
    val getJwt: (() -> String)?,

    // User preferences
    val language: String,
    val timezone: String?,
    val brand: LanguageTag,
    val colors: SdkColors?,
    val getString: ((LocalizationKey) -> String)?,

    // Networking configuration
    val maxNetworkRetry: Int,
    val networkRetryDelayMillis: Long,

    val units: UnitSystem?,

    // Client info
    val sdkClientVersion: String?
)
