/*
 * Snapshots the four values of a platform BackEvent into final fields at construction, reading
 * them through BackEventAccessor, and formats them in toString.
 */
package app.support;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        super();
        BackEventAccessor accessor = BackEventAccessor.INSTANCE;
        this.touchX = accessor.getTouchX(backEvent);
        this.touchY = accessor.getTouchY(backEvent);
        this.progress = accessor.getProgress(backEvent);
        this.swipeEdge = accessor.getSwipeEdge(backEvent);
    }

    @Override
    public final String toString() {
        // Yields for example BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0},
        // with the int and the closing brace added by IntValueAppender.appendAndBuild.
        return IntValueAppender.appendAndBuild(new StringBuilder("BackEventCompat{touchX=").append(this.touchX).append(", touchY=").append(this.touchY)
                .append(", progress=").append(this.progress).append(", swipeEdge="), this.swipeEdge, '}');
    }
}
