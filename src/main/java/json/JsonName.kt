/*
 * Gives Moshi's @Json field-naming annotation the name JsonName.
 */
package json

typealias JsonName = com.squareup.moshi.Json
