/*
 * Takes a message sid, a uri and a download state, and records them on the stored message.
 */
package com.quanebex.userapp.modules.chat

import android.net.Uri
import com.quanebex.userapp.shared.conversations.DownloadState

private class OnDownloadFileClicked(
    private val viewModel: ConversationsViewModel
) : (String, Uri, DownloadState) -> Unit {
    override fun invoke(messageSid: String, uri: Uri, downloadState: DownloadState) {
        // The message sid serves as the storage's uuid key.
        viewModel.messagesStorage.updateMessageMediaDownloadStatus(
            uuid = messageSid,
            uri = uri,
            state = downloadState
        )
    }
}
