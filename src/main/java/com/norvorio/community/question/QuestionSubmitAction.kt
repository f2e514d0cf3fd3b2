/*
 * Sends an add-response tracking event for a question once, using a shared Boolean state as the
 * already-sent flag.
 */
package com.norvorio.community.question

import androidx.compose.runtime.MutableState
import com.norvorio.community.data.model.local.TrackingScreen
import app.theme2.Question

private class QuestionSubmitAction(
    private val viewModel: QuestionThreadViewModel,
    private val answer: Question,
    private val submittedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is set before tracking, so later calls are skipped while it stays true.
        if (!submittedState.value) {
            submittedState.value = true
            // Tags become a comma-separated list of labels, so labels a and b give "a, b"; a
            // missing pillar or an empty tag list gives empty strings.
            viewModel.trackScreen(
                screen =
                    TrackingScreen.AddResponse(
                        properties =
                            TrackingScreen.AddResponse.Properties(
                                contentType = "Question",
                                contentCategory = answer.pillar?.name.orEmpty(),
                                tags = answer.tags.takeIf { it.isNotEmpty() }?.joinToString { tag -> tag.label }.orEmpty(),
                                postId = answer.id.toString(),
                            ),
                    ),
            )
        }
    }
}
