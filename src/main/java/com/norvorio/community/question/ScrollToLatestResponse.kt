/*
 * Animates the list to the index equal to the question's response count, so three responses give
 * index 3. It does nothing while the question or its responses are null.
 */
package com.norvorio.community.question

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import app.theme2.Question

internal class ScrollToLatestResponse(
    private val question: State<Question?>,
    private val listState: LazyListState
) {

    suspend fun scroll() {
        question.value?.responses?.size?.let { index ->
            listState.animateScrollToItem(index)
        }
    }
}
