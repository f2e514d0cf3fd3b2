/*
 * Handles the camera dialog's capture result. When capture succeeded and the view model holds a
 * non-empty fileUri, that URI goes to handleAttachedMedia, and the current fileUri is logged in
 * every case.
 */
package com.quanebex.userapp.modules.chat

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import logging.Logger

class CameraDialogMediaChangedHandler(
    private val resolver: ContentResolver,
    private val context: Context,
    private val viewModel: ConversationsViewModel
) : (Boolean) -> Unit {
    override fun invoke(mediaCaptured: Boolean) {
        if (mediaCaptured && viewModel.fileUri != Uri.EMPTY) {
            val mediaUri = viewModel.fileUri
            handleAttachedMedia(context, mediaUri, viewModel, resolver)
        }
        Logger.info("Media uri = ${viewModel.fileUri}")
    }
}
