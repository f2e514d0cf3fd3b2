// Stand-in for Twilio Conversations' Media (no registry serves the SDK).
package com.twilio.conversations

import android.net.Uri
import java.io.File

// A sent file is kept in the app's cache folder.
class Media internal constructor(val contentType: String?, val filename: String?, val size: Long, private val file: File) {
    /** The kept file's URL; it is known at once, so there is nothing to cancel. */
    fun getTemporaryContentUrl(listener: CallbackListener<String>): CancellationToken {
        // Gives a file URI that never expires, not a time-limited service URL.
        listener.onSuccess(Uri.fromFile(file).toString())
        return CancellationToken {}
    }
}
