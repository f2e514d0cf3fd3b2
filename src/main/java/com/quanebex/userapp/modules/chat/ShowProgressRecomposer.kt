package com.quanebex.userapp.modules.chat

import androidx.compose.runtime.Composer

/**
 * Content lambda that renders ShowProgress for the State captured at construction, not for a newer
 * one.
 */
internal class ShowProgressRecomposer(
    private val state: ConversationsViewModel.State,
) : (Composer?, Int) -> kotlin.Unit {
    override fun invoke(
        p1: Composer?,
        changed: Int,
    ) {
        ShowProgress(state)
    }
}
