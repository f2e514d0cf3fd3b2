/*
 * Diff rules for equipment header rows: rows with the same equipment string are the same item, and
 * they are rebound only when equals differs.
 */
package app.oblania.sets

import androidx.recyclerview.widget.DiffUtil

class MeldeTraHeaderDiffCallback : DiffUtil.ItemCallback<MeldeTraHeaderItem>() {

    override fun areItemsTheSame(oldItem: MeldeTraHeaderItem, newItem: MeldeTraHeaderItem) =
            oldItem.equipment == newItem.equipment

    override fun areContentsTheSame(oldItem: MeldeTraHeaderItem, newItem: MeldeTraHeaderItem) =
            oldItem == newItem
}
