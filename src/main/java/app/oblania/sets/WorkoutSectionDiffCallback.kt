/*
 * Decides when a workout section row in a RecyclerView diff must be rebound. Sections match by id.
 * Their contents match only if the group count and each group's type line up and the flattened set
 * lists agree field by field. The new groups list is handed on as the change payload.
 */
package app.oblania.sets

import androidx.recyclerview.widget.DiffUtil
import app.workout.ui.MeldeTraItemState
import com.quanebex.userapp.modules.oblania.ExerciseSet

class WorkoutSectionDiffCallback : DiffUtil.ItemCallback<MeldeTraItemState>() {

    override fun areContentsTheSame(oldItem: MeldeTraItemState, newItem: MeldeTraItemState): Boolean {
        val oldSection = oldItem
        val newSection = newItem

        // For example, 2 old groups against 3 new ones, or equal counts with a different groupType
        // at any index, returns false before any set is compared.
        if (oldSection.groups.size != newSection.groups.size
                || oldSection.groups.zip(newSection.groups).any { it.first.groupType != it.second.groupType }) {
            return false
        }

        // Flattening compares sets in their overall order across groups; group boundaries are
        // checked only by count and type above.
        val oldSets = oldSection.groups.flatMap { group -> group.sets }
        val newSets = newSection.groups.flatMap { group -> group.sets }

        fun isSameSet(first: ExerciseSet, second: ExerciseSet) =
                first.absoluteIndex == second.absoluteIndex
                        && first.content.completed == second.content.completed
                        && first.state == second.state
                        && first.content == second.content
                        && first.content.timePerformed == second.content.timePerformed
                        && first.content.repsPerformed == second.content.repsPerformed
                        && first.content.resistancePerformed == second.content.resistancePerformed
                        && first.timeMeasured == second.timeMeasured
                        && first.content.exerciseOptions.difficultyLevel == second.content.exerciseOptions.difficultyLevel
                        && first.showExpandedCoachNote == second.showExpandedCoachNote
                        && first.coachPhotoUrl == second.coachPhotoUrl
                        && first.forceToUpdateUI == second.forceToUpdateUI

        return oldSets.size == newSets.size && oldSets.zip(newSets).all { (oldSet, newSet) -> isSameSet(oldSet, newSet) }
    }

    override fun areItemsTheSame(oldItem: MeldeTraItemState, newItem: MeldeTraItemState) = oldItem.id == newItem.id

    override fun getChangePayload(oldItem: MeldeTraItemState, newItem: MeldeTraItemState): Any {
        return newItem.groups
    }

}
