/*
 * Smooth scroller with a vertical snap preference of -1, which is LinearSmoothScroller's
 * SNAP_TO_START, so the target's top aligns with the list's top.
 */
package app.workout.ui;

import android.content.Context;

public final class StartSnapSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

    public StartSnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }
}
