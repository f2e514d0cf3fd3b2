/*
 * Lets the names package use formatting.NameFormatter under the same name.
 */
package names

typealias NameFormatter = formatting.NameFormatter
