/*
 * A drawable callback that also exposes its current drawable, the crossfade's starting image.
 */
package image.transition;

import android.graphics.drawable.Drawable;

import drawables.DrawableCallback;

public interface TransitionTarget extends DrawableCallback {
    Drawable getDrawable();
}
