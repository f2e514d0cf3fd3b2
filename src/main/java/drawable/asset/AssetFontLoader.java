/*
 * Captures the AssetManager of the View behind the drawable callback, next to two empty HashMaps,
 * an h_2 instance and a fixed ".ttf" extension. For any other callback a message goes to c_2.b and
 * assets stays null.
 */
package drawable.asset;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import ha.h_2;

import java.util.HashMap;

import na.c_2;

public final class AssetFontLoader {
    public final AssetManager assets;
    public final h_2 textCache = new h_2();
    public final HashMap typefaces = new HashMap();
    public final HashMap fontPaths = new HashMap();
    public final String fontExtension = ".ttf";

    public AssetFontLoader(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            c_2.b("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
        } else {
            this.assets = ((View) callback).getContext().getAssets();
        }
    }
}
