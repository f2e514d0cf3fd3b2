/*
 * Callback that writes the received boolean straight into the held MutableState, so Compose
 * readers of that state recompose.
 */
package com.norvorio.community.reel.fullscreen

import androidx.compose.runtime.MutableState

private class LikedStateSetter(
    private val likedState: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(liked: Boolean) {
        likedState.value = liked
    }
}
