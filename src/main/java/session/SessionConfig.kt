// The Vi health-data SDK's session settings: the token and the url of the SDK's backend.
package session

/**
 * Equality compares token and url together, as for any data class.
 */
data class SessionConfig(val sessionToken: String, val serverUrl: String)
