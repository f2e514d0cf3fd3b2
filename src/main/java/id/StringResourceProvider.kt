/*
 * Wraps a Context so other code can fetch strings by resource id.
 */
package id

import android.content.Context
import androidx.annotation.StringRes

/** Reads the app's string resources for view models that hold no context. */
class StringResourceProvider(private val context: Context) {
    /**
     * An unknown id throws Resources.NotFoundException.
     */
    fun getMessage(@StringRes resId: Int): String = context.getString(resId)
}
