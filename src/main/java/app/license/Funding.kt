/*
 * Holds a funding platform name and its URL, both required.
 */
package app.license

data class Funding(val platform : String, val url: String)
