/*
 * Runnable that does one of two jobs, chosen by kind. A nonzero kind passes its three values to
 * RealTimeUpdateManager.a as manager, distribution data and language data. Zero treats the values
 * as the outer list, an ExerciseSet and the player fragment. It asks the outer list's layout
 * manager for a view using segmentIndex + 1, then posts a ScrollToSetRunnable on the first
 * RecyclerView found among that view's elements.
 */
package app.workout.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.modules.oblania.MeldeTraPlayerFragment;
import com.quanebex.userapp.modules.oblania.ExerciseSet;
import com.crowdin.platform.data.model.LanguageData;
import com.crowdin.platform.data.remote.api.DistributionInfoResponse;
import com.crowdin.platform.realtimeupdate.RealTimeUpdateManager;

import app.bridge.ListUtils;

import iteration.ElementIterator;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;
    public final Object extra;

    /**
     * target, data and extra must have the types each kind casts them to, or run throws
     * ClassCastException.
     */
    public DeferredActionRunnable(int kind, Object target, Object data, Object extra) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            RealTimeUpdateManager.a((RealTimeUpdateManager) target, (DistributionInfoResponse.DistributionData) data, (LanguageData) extra);
        } else {
            RecyclerView recyclerView = (RecyclerView) this.target;
            ExerciseSet exerciseSet = (ExerciseSet) this.data;
            MeldeTraPlayerFragment fragment = (MeldeTraPlayerFragment) this.extra;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int i = exerciseSet.segmentIndex;
            // The index is one past segmentIndex; for example, segmentIndex 2 passes 3 to r. A
            // missing layout manager or view ends the run without scrolling.
            View setView = layoutManager != null ? layoutManager.r(i + 1) : null;
            // Finds the first nested RecyclerView inside the set's item view
            View firstRecyclerView = null;
            if (setView != null) {
                ElementIterator children = ListUtils.iteratorOf(androidx.core.view.a_2.a(setView).a);
                while (children.hasNext()) {
                    Object child = children.next();
                    if (child instanceof RecyclerView) {
                        firstRecyclerView = (View) child;
                        break;
                    }
                }
            }
            // When no nested RecyclerView is found, nothing is posted.
            RecyclerView setRecyclerView = firstRecyclerView instanceof RecyclerView ? (RecyclerView) firstRecyclerView : null;
            if (setRecyclerView != null) {
                // Posting puts the scroll on the inner list's message queue, so it runs after the
                // current work instead of inside this run.
                setRecyclerView.post(new ScrollToSetRunnable(setRecyclerView, fragment, exerciseSet));
            }
        }
    }
}
