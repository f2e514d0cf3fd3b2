package app.workout.ui;

import android.content.Context;

/**
 * Smooth scroller whose overridden value is fixed at -1.
 */
public final class StartSnapSmoothScroller extends androidx.recyclerview.widget.m_2 {

    public StartSnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int n() {
        return -1;
    }
}
