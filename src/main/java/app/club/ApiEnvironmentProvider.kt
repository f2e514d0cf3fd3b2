/*
 * Exposes the stored environment as a flow whose upstream runs on the context from appDispatchers,
 * and checks whether a host matches the APIM URL host of any Environment value.
 */
package app.club

import android.net.Uri
import dispatchers.AppDispatchers
import com.quanebex.userapp.shared.data.Environment
import kotlinx.coroutines.flow.flowOn

class ApiEnvironmentProvider(
    val config: PreferencesStore,
    appDispatchers: AppDispatchers,
) {

    val currentEnvironment = config.environment.flowOn(appDispatchers)

    class HostEnvironmentMatcher {
        companion object {
            // True when the host belongs to the APIM URL of any known environment
            fun isKnownHost(host: String): Boolean {
                return Environment.values().any { it ->
                    val parse = Uri.parse(it.apimUrl)
                    // Uri.parse gives a null host for a URL without one, so such an entry never
                    // matches.
                    val key: String? = parse.host
                    key == host
                }
            }
        }
    }

    companion object {
        val defaultEnvironment = Environment.PROD
    }
}
