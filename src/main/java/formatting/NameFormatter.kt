/*
 * Joins optional first and last names into one display string.
 */
package formatting

object NameFormatter {
    /**
     * First and last name joined by a space, last name first when [invert] is set; blank parts are left out.
     */
    fun format(firstName: String?, lastName: String?, invert: Boolean): String =
        (if (invert) listOf(lastName, firstName) else listOf(firstName, lastName))
            .filterNot { it.isNullOrBlank() }
            .joinToString(" ")

    /**
     * Another name for format: ("Ann", "Lee", true) gives "Lee Ann", and two blank parts give "".
     */
    fun formatFullName(firstName: String?, lastName: String?, invert: Boolean) = format(firstName, lastName, invert)
}
