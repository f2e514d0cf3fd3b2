/*
 * Receives the three stages of a drawable load, each with an empty default, so implementers
 * override only the stages they need.
 */
package drawables;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    default void onLoadStarted(Drawable placeholder) {}
    default void onLoadFailed(Drawable errorDrawable) {}
    default void onResourceReady(Drawable resource) {}
}
