/*
 * Loads a question and the current member's status, and posts an answer with an optional file
 * attachment. Each repository call returns a flow of Result2 values, and each flow is collected in
 * viewModelScope. Failures go to errorState, loading flags go to loadingState, and successes go to
 * LiveData that the screen observes. An answer needs the loaded article, so loadArticle must have
 * succeeded before answerQuestion does anything. After a successful post, the answered flag turns
 * true.
 */
package com.norvorio.community.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.theme2.MemberType
import app.theme2.Question
import com.norvorio.community.data.model.local.TrackingEvent
import com.norvorio.community.data.repository.MemberRepository
import com.norvorio.community.data.repository.PostsRepository
import com.norvorio.community.data.repository.QuestionRepository
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ArticleViewModel(
    private val articleRepository: QuestionRepository,
    private val answerRepository: PostsRepository,
    private val memberRepository: MemberRepository
) : BaseViewModel() {

    /**
     * Keeping the jobs lets a new loadArticle call cancel the collectors from the previous call.
     */
    private var articleJob: Job? = null
    private var festivalJob: Job? = null
    private var meJob: Job? = null

    private val _isMember = MutableLiveData(false)
    val isMember: LiveData<Boolean> = _isMember

    /**
     * Remembered so onLoadingChanged can reload the same question; it stays null until loadArticle
     * runs.
     */
    private var articleId: Int? = null

    private val _article = MutableLiveData<Question>()
    val article: LiveData<Question> = _article

    /**
     * Exposed read-only as answered; it turns true only after the answer and any attachment both
     * succeed.
     */
    internal val mutableShowDialog = MutableLiveData(false)
    val answered: LiveData<Boolean> = mutableShowDialog

    override fun onLoadingChanged() {
        // While articleId is null this does nothing.
        articleId?.also { loadArticle(it) }
    }

    fun loadArticle(articleId: Int) {
        this@ArticleViewModel.articleId = articleId
        // Without this cancel, repeated loads would stack collectors that all write to _isMember.
        meJob?.cancel()
        meJob = viewModelScope.launch {
            memberRepository.getMe().onEach {
                // Loading is ignored here, so only the question flow drives loadingState during a
                // load.
                when (it) {
                    is Result2.Failure -> errorState.value = it.cause
                    is Result2.Loading -> {}
                    is Result2.Success -> _isMember.value = it.data.memberType is MemberType.GymMember
                }
            }.collect()
        }
        articleJob?.cancel()
        articleJob = viewModelScope.launch {
            // For example, loading question 5 and then question 7 cancels the first collector, so
            // late results for 5 cannot overwrite _article.
            articleRepository.getQuestion(articleId).onEach {
                when (it) {
                    is Result2.Failure -> errorState.value = it.cause
                    is Result2.Loading -> loadingState.postValue(it.isLoading)
                    is Result2.Success -> _article.value = it.data
                }
            }.collect()
        }
    }

    fun answerQuestion(
        answerText: String,
        questionTitle: String,
        tags: List<String>,
        contentType: String,
        attachment: ByteArray?,
        fileName: String?,
        mimeType: String?,
    ) {
        viewModelScope.launch {
            // If no question has loaded yet, the answer is silently dropped.
            val article = article.value ?: return@launch
            answerRepository.answerQuestion(article.id, answerText).onEach { result ->
                when (result) {
                    is Result2.Failure -> errorState.value = result.cause
                    is Result2.Loading -> loadingState.postValue(result.isLoading)
                    is Result2.Success -> {
                        // Tracking fires when the answer is posted, before and regardless of the
                        // attachment outcome.
                        trackEvent(
                            TrackingEvent.ContentResponded(
                                TrackingEvent.ContentResponded.Properties(
                                    questionTitle,
                                    tags.joinToString { it },
                                    contentType,
                                )
                            )
                        )
                        val responseId = result.data.id
                        // file attached case
                        if (attachment != null && fileName != null && mimeType != null) {
                            // This collect runs inside the outer onEach, so the answer flow waits
                            // until the upload flow finishes.
                            answerRepository.sendAttachment(
                                responseId, attachment, fileName, mimeType
                            ).onEach { attachmentReqResult ->
                                when (attachmentReqResult) {
                                    is Result2.Failure -> errorState.value =
                                        attachmentReqResult.cause
                                    is Result2.Loading -> loadingState.postValue(attachmentReqResult.isLoading)
                                    is Result2.Success -> {
                                        // If the upload fails, the answer stays posted but the
                                        // answered flag is never set.
                                        refreshAllData()
                                        mutableShowDialog.value = true
                                    }
                                }
                            }.collect()
                        } else {
                            // Without an attachment, the refresh and the answered flag follow
                            // straight after the answer succeeds.
                            refreshAllData()
                            mutableShowDialog.value = true
                        }

                    }
                }

            }.collect()
        }
    }
}
