/*
 * Maps icon kinds to drawable resource ids.
 */
package icons

import androidx.annotation.DrawableRes
import com.quanebex.userapp.R

/** Drawables of the icon kinds; only the kinds the screens draw have one. */
object IconResources {
    /**
     * Check uses an app drawable, while Delete and ContextualMenu use platform ones; any other
     * kind throws IllegalArgumentException.
     */
    @DrawableRes
    fun resourceId(type: IconType): Int = when (type) {
        is IconType.Check -> R.drawable.ic_check
        is IconType.Delete -> android.R.drawable.ic_menu_delete
        is IconType.ContextualMenu -> android.R.drawable.ic_menu_more
        else -> throw IllegalArgumentException("No drawable for $type")
    }
}
