package sdk.init

import com.norvorio.community.config.LocalizationKey
import app.theme2.ColorScheme

/**
 * Both callbacks may be null, and they are called on demand rather than read once. A [baseUrl] (the app's
 * "userapp.apimUrl" setting) takes the place of the environment's host.
 */
data class SdkInitParams(
    val environment: Environment,
    val getJwt: (() -> String?)?,
    val language: String,
    val timezone: String?,
    val brand: Brand,
    val colors: ColorScheme?,
    val getString: ((LocalizationKey) -> String?)?,
    val maxNetworkRetry: Int,
    val networkRetryDelayMillis: Long,
    val homeDesignOption: HomeDesignOption,
    val baseUrl: String? = null
)
