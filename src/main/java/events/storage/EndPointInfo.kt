package events.storage

/**
 * Holds an endpoint URL together with its application ID.
 */
data class EndPointInfo(
    val applicationId: String,
    val url: String
)
