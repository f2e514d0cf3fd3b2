/*
 * Forwards to the openUrl Context extension, for callers that hold an object.
 */
package links

import android.content.Context
import web.openUrl

/** Opens a web link outside the app. */
object ExternalLinks {
    fun openUrl(context: Context, url: String) = context.openUrl(url)
}
