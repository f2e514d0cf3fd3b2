/*
 * Formats epoch milliseconds as an ISO-8601 instant in UTC, ending in Z.
 */
package util

import java.time.Instant

class SharedFlowViews {
    companion object {
        @JvmStatic
        fun formatTimestamp(timestamp: Long): String = Instant.ofEpochMilli(timestamp).toString()
    }
}
