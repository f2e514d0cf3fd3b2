/*
 * Drives a RecyclerView from the public items list: the item count is its size, subclasses build
 * the view holders, and each position's element is handed to its holder's bind. Code that changes
 * items must notify the adapter itself.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.modules.oblania.data.AiExercise;

import java.util.ArrayList;

import androidx.annotation.Keep;
import holder.ExerciseViewHolder;

@Keep
public abstract class AiExerciseAdapter<TData, TViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<TViewHolder> {

    public final ArrayList items = new ArrayList();

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final TViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (TViewHolder) createViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull TViewHolder holder, int position) {
        // Binding assumes each holder is an ExerciseViewHolder and each element an AiExercise;
        // anything else throws ClassCastException here.
        Object item = items.get(position);
        ((ExerciseViewHolder) holder).bind((AiExercise) item);
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
}
