/*
 * Gives every set-editor row one common type, so a single adapter can call bindAt on placement and
 * bind on a values-only change.
 */
package setedit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanebex.userapp.modules.oblania.ExerciseSet

// A row of the set editor: bindAt binds labels and listeners for its position, bind only the values.
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(set: ExerciseSet)
    abstract fun bindAt(set: ExerciseSet, position: Int)
}
