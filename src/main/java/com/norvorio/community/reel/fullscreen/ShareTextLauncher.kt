/*
 * Fetches share text for one reel asynchronously: launch starts a coroutine in scope, resolves the
 * path community/reel/<id>, and stores the result in shareTextState, which keeps its previous
 * value until then.
 */
package com.norvorio.community.reel.fullscreen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme2.Reel

private class ShareTextLauncher(
    private val scope: CoroutineScope,
    private val textState: suspend (String) -> String,
    private val item: Reel,
    private val shareTextState: MutableState<String>
) {

    fun launch() {
        scope.launch {
            shareTextState.value = textState("community/reel/${item.id}")
        }
    }
}
