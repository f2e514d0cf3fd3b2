package icons

import androidx.annotation.DrawableRes
import com.quanebex.userapp.R

/** Drawable that shows an icon kind; only the kinds the screens draw have one. */
@get:DrawableRes
val IconType.icon: Int
    get() = when (this) {
        is IconType.Check -> R.drawable.ic_check
        else -> throw IllegalArgumentException("No drawable for $this")
    }
