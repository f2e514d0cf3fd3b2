/*
 * Abstract outcome of an image load, exposing its drawable and request metadata.
 */
package app.imageloading.request;

import android.graphics.drawable.Drawable;

public abstract class ImageResult {
    public abstract Drawable getDrawable();

    public abstract RequestMetadata getMetadata();
}
