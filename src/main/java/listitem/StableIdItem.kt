/*
 * Base list item that holds an id assigned from outside and bases equality and hashing only on
 * that id and the exact runtime class. Enablement and the lifecycle hooks are fixed as no-ops, and
 * only bindViewHolder can be overridden.
 */
package listitem

import adapter.Item
import androidx.recyclerview.widget.RecyclerView

abstract class StableIdItem<VH : RecyclerView.ViewHolder> : Item<VH> {
    /**
     * Stays -1 until setItemId runs, so unset items of the same class compare equal.
     */
    private var itemId = -1L
    final override fun getItemId(): Long {
        return itemId
    }

    final override fun setItemId(id: Long) {
        itemId = id
    }

    final override fun isEnabled(): Boolean {
        return true
    }

    final override fun onBindStart() {}

    final override fun onBindEnd() {}

    override fun bindViewHolder(viewHolder: VH, payloads: List<Any?>) {
        viewHolder.itemView.isSelected = false
    }

    final override fun onAttach() {}

    final override fun onDetach() {}

    final override fun onRecycle() {}

    final override fun hashCode(): Int {
        return itemId.hashCode()
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that: StableIdItem<*>? = other as? StableIdItem<*>
        return that != null && itemId == that.itemId
    }
}
