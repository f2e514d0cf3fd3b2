/*
 * Scroll listener that waits until the player list brings the active set's row into place, then
 * schedules a scroll to that set and removes itself. On each scroll it first checks whether the
 * target row, at segmentIndex + offset, is the first completely visible row. If not, it walks the
 * visible rows, measures how much of each overlaps the list's on-screen rect, and picks the most
 * visible one. When either test finds the target, a runnable from EventCollectorKt is posted after
 * 200 ms. The visible range comes from the constructor's layout manager, but row views are looked
 * up through the fragment's layoutManager.
 */
package app.workout.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.modules.oblania.MeldeTraPlayerFragment;
import com.quanebex.userapp.modules.oblania.ExerciseSet;


import bindings.ListBinding;

import kotlin.Pair;

import com.quanebex.userapp.modules.oblania.EventCollectorKt;

public final class ScrollToActiveSetListener extends RecyclerView.OnScrollListener {
    public final int offset;
    public final MeldeTraPlayerFragment fragment;
    public final ListBinding vh;
    public final ExerciseSet exerciseSet;
    public final LinearLayoutManager layoutManager;

    public ScrollToActiveSetListener(LinearLayoutManager layoutManager, ExerciseSet exerciseSet, int offset, MeldeTraPlayerFragment fragment, ListBinding vh) {
        this.layoutManager = layoutManager;
        this.exerciseSet = exerciseSet;
        this.offset = offset;
        this.fragment = fragment;
        this.vh = vh;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {

    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, int i2, int i3) {
        int firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        // The target position includes the offset; for example, segmentIndex 3 with offset 1 means
        // position 4.
        if (firstCompletelyVisible == this.exerciseSet.getSegmentIndex() + this.offset) {
            View listView = vh.recyclerView;
            listView.postDelayed(EventCollectorKt.scrollToSetRunnable(vh.recyclerView, exerciseSet, fragment, offset), 200L);
            // Removing the listener right after posting keeps later scroll events from scheduling
            // the same scroll again.
            vh.recyclerView.removeOnScrollListener(this);
        } else {
            int visibleItemStart = layoutManager.findFirstVisibleItemPosition();
            int visibleItemEnd = layoutManager.findLastVisibleItemPosition();
            Rect playerRect = new Rect();
            // The list's on-screen rect is what each visible row is measured against.
            vh.recyclerView.getGlobalVisibleRect(playerRect);
            Pair<Integer, Float> maxVisiblePosition = null;
            // An empty range (start above end) leaves maxVisiblePosition null, which gives an
            // index of -1 below and never matches a real row.
            if (visibleItemStart <= visibleItemEnd) {
                while (true) {
                    Rect rect = new Rect();
                    LinearLayoutManager fragmentLayoutManager = fragment.layoutManager;
                    // Rows are skipped when the fragment has no layout manager or the row has no
                    // laid-out view; the walk moves on to the next one.
                    if (fragmentLayoutManager != null) {
                        View viewAtIndex = fragmentLayoutManager.findViewByPosition(visibleItemStart);
                        if (viewAtIndex != null) {
                            viewAtIndex.getGlobalVisibleRect(rect);
                            int rectBottom = rect.bottom;
                            int playerRectBottom = playerRect.bottom;
                            // When the row reaches the list's bottom or beyond, the overlap runs
                            // from the row's top to the list bottom; otherwise it runs from the
                            // list top to the row's bottom. Example: with the list rect at
                            // 100..900 and the row at 850..1050, 1050 >= 900, so the overlap is
                            // 900 - 850 = 50.
                            int overlappingHeight = rectBottom >= playerRectBottom
                                    ? (playerRectBottom - rect.top)
                                    : (rectBottom - playerRect.top);
                            // Overlap as a percent of the row's height; for example, 50 px of a
                            // 200 px row gives 25.0.
                            float visibilityPercentage = ((float) (overlappingHeight * 100)) / viewAtIndex.getHeight();
                            // Only a strictly higher percentage replaces the best so far, so on a
                            // tie the earlier row is kept.
                            if (maxVisiblePosition == null || maxVisiblePosition.getSecond().floatValue() < visibilityPercentage) {
                                maxVisiblePosition = new Pair<>(visibleItemStart, visibilityPercentage);
                            } else if (maxVisiblePosition.getSecond().floatValue() >= visibilityPercentage) {
                                // Visibility stopped growing, so the most visible item is already known
                                break;
                            }
                        }
                    }
                    // Stops after the last visible row has been checked.
                    if (visibleItemStart == visibleItemEnd) break;
                    visibleItemStart++;
                }
            }
            int maxVisiblePositionIndex = maxVisiblePosition != null ? maxVisiblePosition.getFirst().intValue() : -1;
            // Posts only when the most visible row is the target; otherwise the listener stays
            // registered and tries again on the next scroll.
            if (maxVisiblePositionIndex == this.exerciseSet.getSegmentIndex() + this.offset) {
                View listView = vh.recyclerView;
                listView.postDelayed(EventCollectorKt.scrollToSetRunnable(vh.recyclerView, exerciseSet, fragment, offset), 200L);
                vh.recyclerView.removeOnScrollListener(this);
            }
        }
    }
}
