/*
 * RecyclerView adapter that shows exercise sets in one row layout and forwards set clicks and
 * haptic feedback changes to the caller's callbacks. Each bind also receives the preceding set, or
 * null for the first row. The diff callback below decides whether a row is bound in full or
 * through its payload path.
 */
package app.oblania.sets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TypedListAdapter
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.AudioHapticFeedbacKType
import com.quanebex.userapp.modules.oblania.ExerciseSet

class WorkoutSetAdapter(
    private val onSetClicked: (ExerciseSet) -> Unit,
    private val onHapticFeedbackChanged: (AudioHapticFeedbacKType) -> Unit,
) : TypedListAdapter<ExerciseSet, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Every row uses the same layout id as its view type.
     */
    override fun getItemViewType(position: Int) = R.layout.item_workout_set

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ExerciseSetViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_workout_set, parent, false),
            onHapticFeedbackChanged,
            onSetClicked
    )

    /**
     * Binding relies on the created holder being a WorkoutSetViewHolderBase. getItem(position - 1)
     * supplies the neighbour, so row 3 gets the set at index 2.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, item: ExerciseSet) {
        val viewHolder = holder as WorkoutSetViewHolderBase
        viewHolder.bind(item, if (position > 0) getItem(position - 1) else null)
    }

    override fun bindItemWithPayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: ExerciseSet,
        payloads: List<Any>
    ) {
        val viewHolder = holder as WorkoutSetViewHolderBase
        // An empty payload list means a full rebind. Otherwise the holder gets only the previous
        // set and the payloads, which hold the new ExerciseSet objects from getChangePayload.
        if (payloads.isEmpty()) {
            viewHolder.bind(item, if (position > 0) getItem(position - 1) else null)
        } else {
            viewHolder.bindPayloads(if (position > 0) getItem(position - 1) else null, payloads)
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ExerciseSet>() {

            override fun areItemsTheSame(oldItem: ExerciseSet, newItem: ExerciseSet) =
                    oldItem.absoluteIndex == newItem.absoluteIndex

            // Only the listed fields count, so a change elsewhere in content does not rebind the
            // row. Flipping forceToUpdateUI is one way to make a set differ.
            override fun areContentsTheSame(oldItem: ExerciseSet, newItem: ExerciseSet) =
                    oldItem.content.timePerformed == newItem.content.timePerformed
                            && oldItem.content.repsPerformed == newItem.content.repsPerformed
                            && oldItem.content.resistancePerformed == newItem.content.resistancePerformed
                            && oldItem.content.restPerformed == newItem.content.restPerformed
                            && oldItem.timeMeasured == newItem.timeMeasured
                            && oldItem.content.completed == newItem.content.completed
                            && oldItem.state == newItem.state
                            && oldItem.isLeftSidePerformed == newItem.isLeftSidePerformed
                            && oldItem.isRightSidePerformed == newItem.isRightSidePerformed
                            && oldItem.forceToUpdateUI == newItem.forceToUpdateUI

            override fun getChangePayload(oldItem: ExerciseSet, newItem: ExerciseSet): Any {
                return newItem
            }
        }
    }
}
