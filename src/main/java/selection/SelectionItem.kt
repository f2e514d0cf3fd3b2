/*
 * Declares the one call a selection button makes to label an item.
 */
package selection

import android.content.Context

/** An item a selection button shows by the name it reads from a Context. */
interface SelectionItem {
    fun getName(context: Context): String
}
