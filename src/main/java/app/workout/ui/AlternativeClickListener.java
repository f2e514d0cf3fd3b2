/*
 * Serves two click targets, chosen by kind. A nonzero kind treats the target as an
 * AlternativeViewHolder and passes its adapter position to onItemClick. Zero treats the target as
 * the alternatives info dialog and calls its j method.
 */
package app.workout.ui;

import android.view.View;

import com.quanebex.userapp.modules.oblania.AiExerciseAlternativesFragment;
import com.quanebex.userapp.modules.oblania.alternatives.AlternativeViewHolder;

public final class AlternativeClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public AlternativeClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        com.dynatrace.android.callback.a_2.e(view);
        // The try/finally makes the second a_2 call run even when the handler throws.
        try {
            if (this.kind != 0) {
                AlternativeViewHolder holder = (AlternativeViewHolder) target;
                // -1 is RecyclerView's NO_POSITION, meaning the holder has no adapter position, so
                // the click is dropped instead of reporting an invalid index.
                if (holder.getBindingAdapterPosition() != -1) {
                    holder.onItemClick.invoke(Integer.valueOf(holder.getBindingAdapterPosition()));
                }
            } else {
                AiExerciseAlternativesFragment.AlternativesInfoDialog dialog = (AiExerciseAlternativesFragment.AlternativesInfoDialog) target;
                dialog.j();
            }
        } finally {
            com.dynatrace.android.callback.a_2.f();
        }
    }
}
