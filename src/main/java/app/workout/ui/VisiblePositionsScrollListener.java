/*
 * On every scroll event, reads the four visible positions from the fragment's current layout
 * manager and passes them to the callback as a VisiblePositions. Scroll-state changes are ignored.
 */
package app.workout.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.modules.oblania.MeldeTraPlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VisiblePositionsScrollListener extends RecyclerView.OnScrollListener {
    public final Function1<VisiblePositions, Unit> callback;
    public final MeldeTraPlayerFragment fragment;

    public VisiblePositionsScrollListener(MeldeTraPlayerFragment fragment, Function1<VisiblePositions, Unit> callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The field is read fresh on each event rather than cached, so a replaced layout manager
        // is picked up; while the field is null, the callback is not called. Positions come from
        // the fragment's manager, not from the recyclerView argument.
        LinearLayoutManager fragmentLayoutManager = fragment.layoutManager;
        if (fragmentLayoutManager != null) {
            // Any of the four can be RecyclerView's NO_POSITION (-1) when no item qualifies, and
            // the callback still receives them.
            VisiblePositions positions = new VisiblePositions(
                    fragmentLayoutManager.findFirstVisibleItemPosition(),
                    fragmentLayoutManager.findFirstCompletelyVisibleItemPosition(),
                    fragmentLayoutManager.findLastVisibleItemPosition(),
                    fragmentLayoutManager.findLastCompletelyVisibleItemPosition()
            );
            callback.invoke(positions);
        }
    }
}
