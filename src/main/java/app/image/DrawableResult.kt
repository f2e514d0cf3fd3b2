/*
 * Wraps a bitmap drawable with a cached flag and compares and hashes by both.
 */
package app.image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableResult(
    drawable: BitmapDrawable,
    val isCached: Boolean,
) {
    /**
     * It is exposed as the wider Drawable type, though the constructor accepts only a
     * BitmapDrawable.
     */
    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableResult) return false
        return drawable == other.drawable && isCached == other.isCached
    }

    /**
     * The cached flag adds Boolean.hashCode, 1231 for true or 1237 for false.
     */
    override fun hashCode(): Int = drawable.hashCode() * 31 + isCached.hashCode()
}
