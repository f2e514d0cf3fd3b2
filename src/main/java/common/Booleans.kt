/*
 * Reads a nullable Boolean as plain true or false, treating null as false.
 */
package common

val Boolean?.isTrue: Boolean
    get() = this == true
