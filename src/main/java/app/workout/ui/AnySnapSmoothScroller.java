/*
 * Smooth scroller with a horizontal snap preference of 0, which is LinearSmoothScroller's
 * SNAP_TO_ANY, so it scrolls the least distance needed.
 */
package app.workout.ui;

import android.content.Context;

public final class AnySnapSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

    @Override
    public final int getHorizontalSnapPreference() {
        return 0;
    }

    public AnySnapSmoothScroller(Context context) {
        super(context);
    }

}
