/*
 * Holds a library developer's name and organisation URL, both optional.
 */
package app.license

data class Developer(val name : String?, val organisationUrl: String?)
