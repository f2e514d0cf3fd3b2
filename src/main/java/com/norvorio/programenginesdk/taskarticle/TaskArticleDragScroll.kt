/*
 * Suspends while listening for transform gestures in the given pointer scope, feeding each gesture
 * to a scaler that updates the shared float state.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TaskArticleDragScroll(
    private val state: MutableFloatState
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTransformGestures(onGesture = TaskArticleSwipeScale(state))
    }
}
