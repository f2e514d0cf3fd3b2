// Stand-in for the Vi health-data SDK's session settings (outside code that no registry serves).
package session

data class SessionConfig(val sessionToken: String, val serverUrl: String)
