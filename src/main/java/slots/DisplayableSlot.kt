/*
 * Joins SelectionItem and SelectableItem, so an implementer writes only formatStartDate; getName
 * forwards to it with the same Context.
 */
package slots

import android.content.Context
import selection.SelectionItem
import zd.SelectableItem

/** A time slot that labels its selection button with its start. */
interface DisplayableSlot : SelectionItem, SelectableItem {
    fun formatStartDate(context: Context): String

    override fun getName(context: Context): String = formatStartDate(context)
}
