/*
 * Rounds doubles through Math.round and narrows its Long result to Int.
 */
package numbers

object NumberUtils {
    /** The nearest whole number, halves rounded up. */
    fun round(value: Double): Int = Math.round(value).toInt()
}
