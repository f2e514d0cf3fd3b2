package com.quanebex.userapp.modules.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound zero-argument reference to onCameraClick on the given view model.
 */
internal class ConversationsScreen4(viewModel: Any?) : FunctionReferenceImpl(
    0, viewModel, ConversationsViewModel::class.java, "onCameraClick", "onCameraClick()V", 0
), Function0<Any?> {
    /**
     * Throws if the receiver is not a ConversationsViewModel.
     */
    override fun invoke(): Any? {
        return (receiver as ConversationsViewModel).onCameraClick()
    }
}
