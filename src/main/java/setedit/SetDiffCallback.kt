/*
 * Tells DiffUtil how to match and compare exercise sets.
 */
package setedit

import androidx.recyclerview.widget.DiffUtil
import com.quanebex.userapp.modules.oblania.ExerciseSet

class SetDiffCallback : DiffUtil.ItemCallback<ExerciseSet>() {
    /**
     * Sets match by absoluteIndex alone; a matched set with any unequal field is then rebound.
     */
    override fun areItemsTheSame(oldItem: ExerciseSet, newItem: ExerciseSet) = oldItem.absoluteIndex == newItem.absoluteIndex
    override fun areContentsTheSame(oldItem: ExerciseSet, newItem: ExerciseSet) = oldItem == newItem

    // A changed set is rebound through bind, which refreshes its values only.
    override fun getChangePayload(oldItem: ExerciseSet, newItem: ExerciseSet): Any = newItem
}
