/*
 * Holds a retry count together with an optional reason text.
 */
package app.network.retry

data class RetryInfo(
    val count: Int,
    val reason: String?
)
