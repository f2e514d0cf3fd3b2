/*
 * Subclasses supply all three values; nothing here computes or checks them.
 */
package jalbelio

/** A health event of the Vi data SDK: its time span and its value as a number. */
abstract class JalbeLioEvent {
    abstract val startDate: Long
    abstract val endDate: Long
    abstract val doubleValue: Double
}
