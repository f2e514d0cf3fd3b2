/*
 * Holds a library's source-control connection strings and URL, all optional.
 */
package app.license

data class Scm(
    val connection: String?,
    val developerConnection: String?,
    val url: String?
)
