/*
 * Lists five error values, from INVALID_SESSION_TOKEN to a catch-all UNKNOWN, with no attached
 * data.
 */
package com.vi.datasdk.error

enum class ViDataExtractionError {
    INVALID_SESSION_TOKEN,
    NETWORK_ERROR,
    SERVER_ERROR,
    TOO_FREQUENT,
    UNKNOWN
}
