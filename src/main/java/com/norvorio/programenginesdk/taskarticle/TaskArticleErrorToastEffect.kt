/*
 * Shows a short toast with the held message when the flag reads true, then sets the view model's
 * delete-failed state to false; null or false does nothing.
 */
package com.norvorio.programenginesdk.taskarticle

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

internal class TaskArticleErrorToastEffect(
    private val flagState: State<Boolean?>,
    private val context: Context,
    private val messageRef: Ref.ObjectRef<String>,
    private val viewModel: TaskArticleViewModel
) {
    fun run() {
        if (flagState.value == true) {
            Toast.makeText(context, messageRef.element, Toast.LENGTH_SHORT).show()
            viewModel._deleteFailed.value = false
        }
    }
}
