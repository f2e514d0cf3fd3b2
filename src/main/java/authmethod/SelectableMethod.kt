/*
 * Pairs any MethodType with a selected flag; data class equality compares both.
 */
package authmethod

/** A choice shown as a tile with an icon and a name. */
interface MethodType {
    val iconResId: Int
    val nameResId: Int
}

/** A choice and whether it is the selected one. */
data class SelectableMethod<T : MethodType>(val method: T, val selected: Boolean)
