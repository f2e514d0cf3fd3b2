package app.workout.ui;

import android.content.Context;

/**
 * Smooth scroller whose overridden value is fixed at 0.
 */
public final class AnySnapSmoothScroller extends androidx.recyclerview.widget.m_2 {

    @Override
    public final int m() {
        return 0;
    }

    public AnySnapSmoothScroller(Context context) {
        super(context);
    }

}
