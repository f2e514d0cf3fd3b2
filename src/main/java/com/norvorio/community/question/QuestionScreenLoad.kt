/*
 * Starts a one-off fetch for the current question; a null state does nothing, otherwise a
 * coroutine loads the question's path and stores the string result.
 */
package com.norvorio.community.question

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme2.Question

internal fun loadQuestion(
    itemState: State<Question?>,
    scope: CoroutineScope,
    loader: suspend (String) -> String,
    resultState: MutableState<String?>
) {
    itemState.value?.let { item ->
        scope.launch {
            // For id 42 the requested path is community/question/42.
            resultState.value = loader("${"community"}/${"question"}/${item.id}")
        }
    }
}
