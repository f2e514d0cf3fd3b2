package events

/** One line of the SDK's HTTP log. */
data class LogEvent(val message: String)
