/*
 * Screen events implement Event through the nested enum, whose one constant is SCREEN.
 */
package analytics

/** An analytics event that a tracked screen reports. */
interface Event {
    enum class Type : Event {
        SCREEN
    }
}
