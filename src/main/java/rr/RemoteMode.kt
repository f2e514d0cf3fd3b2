/*
 * Enum that pairs the SDK config modes with their string codes.
 */
package rr

/**
 * Brand codes of the SDK config modes; only Standard seeds the bundled defaults.
 */
enum class RemoteMode(val value: String) {
    Standard("af")
}
