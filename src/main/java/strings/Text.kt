/*
 * Only text is trimmed before the case-insensitive compare; expected is used as given.
 */
package strings

fun matchesText(expected: String, text: String): Boolean = expected.equals(text.trim(), ignoreCase = true)
