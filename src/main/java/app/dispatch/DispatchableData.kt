/*
 * Pairs a list of storage events with their endpoint and a priority flag.
 */
package app.dispatch

import events.storage.EndPoint
import events.storage.StorageEvent

data class DispatchableData(
    val endPoint: EndPoint,
    val data: List<StorageEvent>,
    val isPriorityData: Boolean
)
