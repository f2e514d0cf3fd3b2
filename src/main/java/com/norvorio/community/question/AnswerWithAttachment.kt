/*
 * Turns a picked attachment into a posted answer. It reads the file's bytes, name and MIME type
 * and captures the typed text plus the question's pillar and tags. It then launches the answer on
 * the model's scope and clears the input.
 */
package com.norvorio.community.question

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.theme2.Question

internal class AnswerWithAttachment(
    private val context: Context,
    private val model: QuestionThreadViewModel,
    private val text: MutableState<String>,
    private val question: Question
): (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        val bytes = readUriBytes(context, uri)
        val answerText = text.value
        val fileName = getFileName(context, uri)
        val mimeType = uri?.let { context.contentResolver.getType(it) }
        val pillar = question.pillar?.name ?: ""
        val tags = if (question.tags.isNotEmpty()) {
            question.tags.map {
                it.label
            }
        } else {
            listOf()
        }

        // Cancels any earlier unfinished send, so only the latest answer job stays on the model.
        model.answerJob?.cancel(null)
        model.answerJob = model.viewModelScope.launch {
            model.answerQuestion(
                answerText,
                pillar,
                tags,
                "Question",
                bytes,
                fileName,
                mimeType
            )
        }
        // The text was already copied into answerText, so clearing it here does not change what is
        // sent.
        text.value = ""
    }
}
