/*
 * Every instance equals every other and all share one hash code.
 */
package app.oblania.sets

class EquatableItem {
    override fun equals(other: Any?): Boolean = other is EquatableItem

    override fun hashCode(): Int = EquatableItem::class.hashCode()
}
