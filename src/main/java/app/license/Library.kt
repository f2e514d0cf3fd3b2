/*
 * Describes one library with its developers, licences, funding and source details; licences and
 * funding are sets.
 */
package app.license

data class Library(
    val uniqueId: String,
    val artifactVersion: String?,
    val name: String,
    val description: String?,
    val website: String?,
    val developers: List<Developer>,
    val organization: Organization?,
    val scm: Scm?,
    val licenses: Set<License>,
    val funding: Set<Funding>,
    val tag: String?
)
