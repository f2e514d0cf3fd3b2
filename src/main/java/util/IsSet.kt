package util

/** A wait position counts as set when there is one: null and 0 mean not on the waitlist. */
fun isSet(position: Int?): Boolean = position != null && position > 0
