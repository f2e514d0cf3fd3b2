package com.quanebex.userapp.modules.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound zero-argument reference to onRemoveMedia on the given view model.
 */
internal class ConversationsScreen5(viewModel: Any?) : FunctionReferenceImpl(
    0, viewModel, ConversationsViewModel::class.java, "onRemoveMedia",
    "onRemoveMedia()V", 0
), Function0<Any?> {
    /**
     * Throws if the receiver is not a ConversationsViewModel.
     */
    override fun invoke(): Any? {
        return (receiver as ConversationsViewModel).onRemoveMedia()
    }
}
