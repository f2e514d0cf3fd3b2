/*
 * Discards the Uri it receives and serves as a no-op (Uri) -> Unit callback.
 */
package com.quanebex.userapp.modules.chat

import android.net.Uri

object IgnoreUri : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
    }
}
