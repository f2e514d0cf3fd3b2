/*
 * Acts as a (Uri?) -> Unit callback that passes a picked media URI, with the held context, view
 * model and content resolver, to handleAttachedMedia.
 */
package com.quanebex.userapp.modules.chat

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

class AttachedMediaHandler(
    private val resolver: ContentResolver,
    private val context: Context,
    private val viewModel: ConversationsViewModel
) : (Uri?) -> Unit {
    override fun invoke(mediaUri: Uri?) {
        // A null or empty URI is not forwarded to handleAttachedMedia.
        if (mediaUri != null && mediaUri != Uri.EMPTY) {
            handleAttachedMedia(context, mediaUri!!, viewModel, resolver)
        }
    }
}
