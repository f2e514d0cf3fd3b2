/*
 * Binds the drawable load callbacks to one View, which getView returns.
 */
package drawables;

import android.view.View;

public interface ViewTarget<T extends View> extends DrawableCallback {
    T getView();
}
