/*
 * A serializable pair of message and source, encoded by kotlinx.serialization under these property
 * names.
 */
package app.theme2

import kotlinx.serialization.Serializable

@Serializable
data class ErrorLogRequest(val message: String, val source: String)
