/*
 * Holds an organisation's required name and optional URL.
 */
package app.license

data class Organization(val name: String, val url : String?)
