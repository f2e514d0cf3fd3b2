/*
 * Base RecyclerView holder; each subclass fills its own item view from an AiExercise in bind.
 */
package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.modules.oblania.data.AiExercise;

public abstract class ExerciseViewHolder extends RecyclerView.ViewHolder {
    public ExerciseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(AiExercise exercise);
}
