/*
 * Decides how RecyclerView diffing treats exercise set groups. A group keeps its row only while
 * its id and position match. Its row is rebound when the group type, the set count or any compared
 * per-set field differs, and the rebind receives the whole new group as its payload.
 */
package app.oblania.sets

import androidx.recyclerview.widget.DiffUtil
import app.workout.ui.ExerciseSetGroup

class ExerciseGroupDiffCallback : DiffUtil.ItemCallback<ExerciseSetGroup>() {
    override fun areContentsTheSame(oldItem: ExerciseSetGroup, newItem: ExerciseSetGroup) : Boolean {
        val oldSet = oldItem
        val newSet = newItem
        // The size check comes first because zip stops at the shorter list, so without it extra
        // trailing sets would go unnoticed.
        return oldSet.sets.size == newSet.sets.size
                && oldSet.groupType == newSet.groupType
                && oldSet.sets.zip(newSet.sets).all {
            it.first.content.completed == it.second.content.completed
                    && it.first.absoluteIndex == it.second.absoluteIndex
                    && it.first.state == it.second.state
                    && it.first.content == it.second.content
                    && it.first.content.timePerformed == it.second.content.timePerformed
                    && it.first.content.repsPerformed == it.second.content.repsPerformed
                    && it.first.content.resistancePerformed == it.second.content.resistancePerformed
                    && it.first.timeMeasured == it.second.timeMeasured
                    && it.first.content.exerciseOptions.difficultyLevel == it.second.content.exerciseOptions.difficultyLevel
                    && it.first.showExpandedCoachNote == it.second.showExpandedCoachNote
                    && it.first.coachPhotoUrl == it.second.coachPhotoUrl
                    && it.first.forceToUpdateUI == it.second.forceToUpdateUI
        }
    }

    override fun areItemsTheSame(oldItem: ExerciseSetGroup, newItem: ExerciseSetGroup) : Boolean {
        // Position is part of identity, so moving a group with the same id counts as removing it
        // and inserting it.
        return oldItem.id == newItem.id && oldItem.position == newItem.position
    }

    override fun getChangePayload(oldItem: ExerciseSetGroup, newItem: ExerciseSetGroup): Any {
        return newItem
    }

}
