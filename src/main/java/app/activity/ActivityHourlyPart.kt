/*
 * Holds one time span from startDate to endDate with an optional, reassignable value, and
 * compares, hashes and prints it by all three.
 */
package app.activity

class ActivityHourlyPart(val startDate: Long, val endDate: Long, var value: Double?) {
    /**
     * Fixed at construction as endDate minus startDate, so a start of 100 and an end of 40 gives
     * -60.
     */
    val duration = endDate - startDate

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityHourlyPart) return false

        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        // A null value adds 0 here.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActivityHourlyPart(startDate=$startDate, endDate=$endDate, value=$value)"
    }
}
