/*
 * Bundles a subscription key with an API version defaulting to "5.0".
 */
package app.api

data class AuthHeaders constructor(
    val subscriptionKey: String,
    val apiVersion: String = "5.0"
)
