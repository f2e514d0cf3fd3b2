/*
 * Stores a newly created camera URI in the view model's fileUri and ignores Uri.EMPTY, so any
 * earlier value stays.
 */
package com.quanebex.userapp.modules.chat

import android.net.Uri

class CameraUriCreatedHandler(
    private val viewModel: ConversationsViewModel
) : (Uri) -> Unit {
    override fun invoke(it: Uri) {
        if (it != Uri.EMPTY) {
            viewModel.fileUri = it
        }
    }
}
