/*
 * Base for the embedded-browse view models: subclasses fill questionsFlow, and this class merges
 * it with listState so each question's like flag and like count follow the latest matching state.
 * The last source and page are kept so onLoadingChanged can repeat the same load.
 */
package com.norvorio.community.browse

import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.theme2.Question

abstract class BrowseQuestionsEmbeddedBaseViewModel : BaseViewModel() {
    protected val questionsFlow: MutableStateFlow<List<Question>> = MutableStateFlow(emptyList())
    val questions: Flow<List<Question>> by lazy {
        // combine emits again whenever either the question list or the like states change, so a
        // like toggled elsewhere updates the list without a reload.
        questionsFlow.combine(listState.states) { questions, answers ->
            questions.map {
                // Entries are matched by id; a question with no matching entry keeps its own
                // isLiked and likedCount.
                val answer = answers.firstOrNull { answer ->
                    answer.id == it.id
                }
                it.copy(
                    isLiked = answer?.enabled ?: it.isLiked,
                    likedCount = answer?.index ?: it.likedCount
                )
            }
        }
    }

    protected var questionsJob: Job? = null
    protected var source: BrowseCategory = BrowseCategory.Nutrition.INSTANCE
    protected var page: Int = 1

    abstract fun loadQuestions(source: BrowseCategory, page: Int)
    override fun onLoadingChanged() {
        loadQuestions(source, page)
    }
}
