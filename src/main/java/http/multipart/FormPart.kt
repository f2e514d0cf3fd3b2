/*
 * Holds one multipart form field: its key, a typed non-null value, and its headers.
 */
package http.multipart

import http.Headers

data class FormPart<T : Any>(
    val key: String,
    val value: T,
    val headers: Headers
)
