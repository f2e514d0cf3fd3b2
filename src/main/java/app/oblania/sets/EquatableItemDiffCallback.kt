/*
 * Diff rules for EquatableItem lists that use equality for both identity and content, so a changed
 * item is replaced, not updated.
 */
package app.oblania.sets

import androidx.recyclerview.widget.DiffUtil

class EquatableItemDiffCallback : DiffUtil.ItemCallback<EquatableItem>() {
    override fun areItemsTheSame(oldItem: EquatableItem, newItem: EquatableItem) = oldItem == newItem
    override fun areContentsTheSame(oldItem: EquatableItem, newItem: EquatableItem) = oldItem == newItem
}
