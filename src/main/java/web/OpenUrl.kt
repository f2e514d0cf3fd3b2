/*
 * Extension that opens a URL in the app that handles viewing it. FLAG_ACTIVITY_NEW_TASK lets any
 * Context start it, not only an Activity.
 */
package web

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
