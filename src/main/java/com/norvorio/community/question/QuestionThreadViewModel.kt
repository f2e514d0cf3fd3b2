/*
 * Loads one question and the current member by collecting repository flows into LiveData, and
 * posts an answer with an optional attachment. Errors and loading flags go to the base class's
 * shared errorState and loadingState. loadQuestion stores the id so that onLoadingChanged can
 * reload it later. answerQuestion needs a question to have been delivered first, and it sets
 * submitted to true only after the answer, and any attachment, succeed.
 */
package com.norvorio.community.question

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.theme2.Member
import app.theme2.Question
import com.norvorio.community.data.model.local.TrackingEvent
import com.norvorio.community.data.repository.MemberRepository
import com.norvorio.community.data.repository.PostsRepository
import com.norvorio.community.data.repository.QuestionRepository
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class QuestionThreadViewModel(
    private val questionRepository: QuestionRepository,
    private val threadRepository: PostsRepository,
    private val memberRepository: MemberRepository,
) : BaseViewModel() {

    private val questionState = MutableLiveData<Question>()
    val question: LiveData<Question> = questionState
    private val meState = MutableLiveData<Member?>(null)
    val me: LiveData<Member?> = meState
    internal val submitted = MutableLiveData<Boolean>(false)
    val submittedState: LiveData<Boolean> = submitted

    /**
     * This stays null until loadQuestion is first called, and onLoadingChanged does nothing while
     * it is null.
     */
    private var questionId: Int? = null
    /**
     * This job and meJob are kept so that a repeated load can cancel the old collectors, which
     * stops two flows from writing the same LiveData.
     */
    private var questionJob: Job? = null
    private var meJob: Job? = null
    internal var answerJob: Job? = null

    override fun onLoadingChanged() {
        questionId?.let {
            loadQuestion(it)
        }
    }

    fun loadQuestion(questionId: Int) {
        meJob?.cancel()
        meJob = viewModelScope.launch {
            // Loading results from the member flow never touch loadingState, so only the question
            // and answer flows drive that flag.
            memberRepository.getMe().collect { result ->
                when (result) {
                    is Result2.Failure -> {
                        errorState.value = result.cause
                    }
                    is Result2.Loading -> {
                        // no-op
                    }
                    is Result2.Success -> {
                        meState.value = result.data
                    }
                }
            }
        }

        // The id is stored before the question job starts, so a reload triggered through
        // onLoadingChanged always uses the most recently requested id.
        this.questionId = questionId
        questionJob?.cancel()
        questionJob = viewModelScope.launch {
            questionRepository.getQuestion(questionId).collect { result ->
                when (result) {
                    is Result2.Failure -> {
                        errorState.value = result.cause
                    }
                    is Result2.Loading -> {
                        loadingState.value = result.isLoading
                    }
                    is Result2.Success -> {
                        questionState.value = result.data
                    }
                }

            }
        }
    }

    fun answerQuestion(
        content: String,
        replyText: String,
        reflectionAnswers: List<String>,
        localId: String,
        fileContents: ByteArray?,
        fileName: String?,
        fileMimeType: String?,
    ) {
        answerJob = viewModelScope.launch {
            // If no question has been loaded yet, the coroutine ends with no error, no loading
            // change, and submitted still false.
            val thisQuestion = question.value ?: return@launch
            threadRepository.answerQuestion(thisQuestion.id, content).collect { result ->
                when (result) {
                    is Result2.Failure -> {
                        errorState.value = result.cause
                    }
                    is Result2.Loading -> {
                        loadingState.value = result.isLoading
                    }
                    is Result2.Success -> {
                        val answerId = result.data.id
                        // replyText becomes questionCategory and localId becomes contentType.
                        // reflectionAnswers are joined with the default ", " separator, so ["a",
                        // "b"] becomes "a, b".
                        trackEvent(
                            TrackingEvent.ContentResponded(
                            properties = TrackingEvent.ContentResponded.Properties(
                                questionCategory = replyText,
                                tags = reflectionAnswers.joinToString {it},
                                contentType = localId,
                            ),
                        ))
                        // The attachment is sent only when contents, name and MIME type are all
                        // non-null. If any one of them is missing, the file is dropped and the
                        // answer counts as submitted at once.
                        if (fileContents == null || fileName == null || fileMimeType == null) {
                            refreshAllData()
                            submitted.value = true
                        }
                        else {
                            // This collect is nested inside the answer flow's collector, so the
                            // answer collection waits until the upload flow completes. If the
                            // upload fails, errorState is set and submitted stays false, even
                            // though the answer was already created.
                            threadRepository.sendAttachment(answerId, fileContents, fileName, fileMimeType).collect { attachmentResult ->
                                when(attachmentResult) {
                                    is Result2.Failure -> {
                                        errorState.value = attachmentResult.cause
                                    }
                                    is Result2.Loading -> {
                                        loadingState.value = attachmentResult.isLoading
                                    }
                                    is Result2.Success -> {
                                        refreshAllData()
                                        submitted.value = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
