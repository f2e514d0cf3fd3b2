/*
 * Bundles connection settings and request entries, defaulting to zero, false or empty.
 */
package app.push.request

data class HttpUrlConnectionParams(
    val connectTimeout: Int = 0,
    val readTimeout: Int = 0,
    val useCaches: Boolean = false,
    val doInput: Boolean = false,
    val requestMap: Map<String, String> = emptyMap()
)
