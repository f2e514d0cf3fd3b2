package com.quanebex.userapp.modules.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound zero-argument reference to onCameraClicked on the given view model.
 */
internal class ConversationsScreen4(viewModel: Any?) : FunctionReferenceImpl(
    0, viewModel, ConversationsViewModel::class.java, "onCameraClicked", "onCameraClicked()V", 0
), Function0<Unit> {
    /**
     * Throws if the receiver is not a ConversationsViewModel.
     */
    override fun invoke() {
        (receiver as ConversationsViewModel).onCameraClicked()
    }
}
