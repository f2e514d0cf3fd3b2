/*
 * Stops any scroll in progress on the given list, then starts a snap-to-any smooth scroll to the
 * set's column position, using the fragment's context to build the scroller.
 */
package app.workout.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.modules.oblania.MeldeTraPlayerFragment;
import com.quanebex.userapp.modules.oblania.ExerciseSet;

public final class ScrollToSetRunnable implements Runnable {
    public final MeldeTraPlayerFragment fragment;
    public final RecyclerView recyclerView;
    public final ExerciseSet exerciseSet;

    public ScrollToSetRunnable(RecyclerView recyclerView, MeldeTraPlayerFragment fragment, ExerciseSet exerciseSet) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.exerciseSet = exerciseSet;
    }

    @Override
    public final void run() {
        RecyclerView target = this.recyclerView;
        // Stopping first means the smooth scroll starts from rest instead of running alongside an
        // ongoing fling or scroll.
        target.stopScroll();
        AnySnapSmoothScroller smoothScroller = new AnySnapSmoothScroller(fragment.getContext());
        smoothScroller.setTargetPosition(exerciseSet.getColumnPosition());
        RecyclerView.LayoutManager layoutManager = target.getLayoutManager();
        // Without a layout manager, the scroller is built but never started.
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(smoothScroller);
        }

    }
}
