/*
 * Acts as a collection that matches exactly one key, returning the shared MatchedEntry for it.
 */
package app.filter

import entries.Entry
import entries.EntryCollection
import keys.EntryKey

class SingleItemFilter(val target: EntryKey) : EntryCollection {
    override fun isEmpty() = false

    /**
     * Iteration yields nothing even though isEmpty reports false.
     */
    override fun iterator(): Iterator<Entry> = emptyList<Entry>().iterator()

    override fun findEntry(item: EntryKey): Entry? {
        return if (item == target) MatchedEntry.INSTANCE else null
    }

    override fun hasEntry(item: EntryKey): Boolean {
        return findEntry(item) != null
    }
}
