/*
 * Holds one event string with its id, timestamp, priority flag and size in bytes.
 */
package events.storage

data class EventRecord(
    val id: Long,
    val event: String,
    val timestamp: Long,
    val isPriorityData: Boolean,
    val eventSizeBytes: Int
)
