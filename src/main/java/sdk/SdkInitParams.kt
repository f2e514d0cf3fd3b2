package sdk

import app.workout2.SdkColors
import com.norvorio.programenginesdk.config.LocalizationKey
import java.util.TimeZone

/**
 * The timezone default reads the device's default zone id each time an instance is built. Smart
 * workouts start disabled, and network retries default to two. A [baseUrl] (the app's "userapp.apimUrl"
 * setting) takes the place of the environment's hosts.
 */
data class SdkInitParams constructor(
    val getJwt: (() -> String)? = null,
    val language: String = "en-US",
    val timezone: String? = TimeZone.getDefault().id,
    val brand: ConfigMode = ConfigMode.Default.INSTANCE,
    val environments: ProgramEngineEnvironment = ProgramEngineEnvironment.Production.INSTANCE,
    val colors: SdkColors? = null,
    val getString: ((LocalizationKey) -> String?)? = null,
    val disableSmartWorkouts: Boolean = true,
    val enableAppointments: Boolean = false,
    val maxNetworkRetry: Int = 2,
    val networkRetryDelayMillis: Long = 0,
    val units: SdkUnits? = null,
    var enableActivityHistory: Boolean = false,
    val isDeleteTaskEnabled: Boolean = false,
    val baseUrl: String? = null
)
