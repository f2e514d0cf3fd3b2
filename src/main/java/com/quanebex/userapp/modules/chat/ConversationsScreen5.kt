package com.quanebex.userapp.modules.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound zero-argument reference to onMediaPreviewRemovedClicked on the given view model.
 */
internal class ConversationsScreen5(viewModel: Any?) : FunctionReferenceImpl(
    0, viewModel, ConversationsViewModel::class.java, "onMediaPreviewRemovedClicked",
    "onMediaPreviewRemovedClicked()V", 0
), Function0<Unit> {
    /**
     * Throws if the receiver is not a ConversationsViewModel.
     */
    override fun invoke() {
        (receiver as ConversationsViewModel).onMediaPreviewRemovedClicked()
    }
}
