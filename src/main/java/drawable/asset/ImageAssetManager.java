/*
 * Keeps the given image map by reference and, when the drawable callback is a View, that view's
 * application context; any other callback leaves context null. The lock is static and shared by
 * all instances.
 */
package drawable.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import ba.p_2;

import java.util.Map;

public final class ImageAssetManager {
    public static final Object lock = new Object();
    public final String cacheKey = null;
    public final Context context;
    public final Map<String, p_2> images;

    public ImageAssetManager(Drawable.Callback callback, Map map) {
        // cacheKey is always null, so isEmpty is true and construction continues.
        if (!TextUtils.isEmpty(this.cacheKey)) {
            throw null;
        }
        this.images = map;
        if (callback instanceof View) {
            this.context = ((View) callback).getContext().getApplicationContext();
        } else {
            this.context = null;
        }
    }
}
