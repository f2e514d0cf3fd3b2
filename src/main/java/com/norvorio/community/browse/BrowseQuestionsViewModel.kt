/*
 * Backs a paged question browser: a Pager pulls from an invalidatable paging source whose key and
 * type come from the saved navigation arguments, and its output is merged with locally tracked
 * like states. Answering a question and fetching a tag each collect a repository flow and report
 * failures and loading through the inherited error and loading state. A successful answer logs an
 * event, publishes the returned question and refreshes all data. Calling onLoadingChanged
 * invalidates the source so the Pager asks the factory for a new one.
 */
package com.norvorio.community.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import com.norvorio.community.data.model.local.TrackingEvent
import com.norvorio.community.data.repository.BrowseQuestionPagingSource
import com.norvorio.community.data.repository.ITEM_PER_PAGE
import com.norvorio.community.data.repository.PostsRepository
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.data.repository.TagsRepository
import com.norvorio.community.entrypoint.BrowseQuestionType
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.theme2.Question
import app.theme2.Tags

internal class BrowseQuestionsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val pagingSourceFactory: BrowseQuestionPagingSource.QuestionPagingSourceFactory,
    private val repository: PostsRepository,
    private val tagRepository: TagsRepository,
) : BaseViewModel() {

    /**
     * These hold the most recent job started by getTag and by answerQuestion; each call replaces
     * the stored reference.
     */
    private var tagJob: Job? = null
    private var answerJob: Job? = null

    /**
     * Each invocation re-reads the saved state and builds a fresh source, so after invalidate()
     * the Pager gets a source built from the current arguments.
     */
    private val pagingSource = InvalidatingPagingSourceFactory {
        // The saved type is capitalised to match the enum names, e.g. "tag" becomes "Tag", and a
        // missing type defaults to "Pillar"; valueOf throws IllegalArgumentException if no
        // constant has that name.
        val type = BrowseQuestionType.valueOf(savedStateHandle.get<String>("type")?.replaceFirstChar {
            it.uppercaseChar()
        } ?: "Pillar")
        // The key is the saved title; when it is absent, tag browsing falls back to "1" and every
        // other type to a fixed category title.
        val key = when (type) {
            BrowseQuestionType.Tag -> savedStateHandle.get<String>("title") ?: "1"
            else -> savedStateHandle.get<String>("title") ?: "\uD83C\uDF4F NUTRITION"
        }
        pagingSourceFactory.create(key, type)
    }

    /**
     * The Pager is built on first access; cachedIn keeps loaded pages for the life of
     * viewModelScope, and combine re-emits whenever either the page data or the like states
     * change.
     */
    val questions by lazy {
        Pager(
            PagingConfig(ITEM_PER_PAGE, enablePlaceholders = false)
        ) {
            pagingSource.invoke()
        }.flow.cachedIn(viewModelScope)
            // Overlay the locally known like states onto the paged questions
            .combine(listState.states) { p, s ->
                p.map { post ->
                    val state = s.find { state ->
                        state.id == post.id
                    }
                    // When a local state matches by id, its enabled and index values replace the
                    // server's like flag and count; e.g. a post with likedCount 4 and a matching
                    // state with index 5 shows 5.
                    post.copy(
                        isLiked = state?.enabled ?: post.isLiked,
                        likedCount = state?.index ?: post.likedCount,
                    )
                }
            }
    }

    private val _tag = MutableLiveData<Tags.Tag>()
    val tagLiveData: LiveData<Tags.Tag> = _tag

    internal val mutableQuestionsLiveData = MutableLiveData<Question?>()
    val questionsLiveData: LiveData<Question?> = mutableQuestionsLiveData

    /**
     * Invalidating makes the Pager drop the current source and request a new one from the factory
     * above.
     */
    public override fun onLoadingChanged() {
        pagingSource.invalidate()
    }

    fun answerQuestion(
        id: Int,
        answer: String,
        title: String,
        tags: List<String>,
        phase: String,
    ) {
        answerJob = viewModelScope.launch {
            repository.answerQuestion(id, answer)
                .onEach { result ->
                    when (result) {
                        is Result2.Failure -> {
                            errorState.value = result.cause
                        }
                        is Result2.Loading -> {
                            loadingState.postValue(result.isLoading)
                        }
                        is Result2.Success -> {
                            // The tags are joined with the default ", " separator for the event.
                            trackEvent(
                                TrackingEvent.ContentResponded(
                                    TrackingEvent.ContentResponded.Properties(
                                        questionCategory = title,
                                        tags = tags.joinToString { it },
                                        contentType = phase,
                                    )
                                )
                            )
                            mutableQuestionsLiveData.value = result.data
                            refreshAllData()
                        }
                    }
                }
                .collect()
        }
    }

    /**
     * A null category or null tags are sent as empty strings.
     */
    fun trackScrollDepth(category: String?, tags: String?, depth: Int) {
        trackEvent(
            TrackingEvent.FeedScrolled(
                TrackingEvent.FeedScrolled.Properties(category.orEmpty(), tags.orEmpty(), depth)
            )
        )
    }

    fun getTag(tag: String) {
        tagJob = viewModelScope.launch {
            tagRepository.getTag(tag)
                .onEach { result ->
                    when (result) {
                        is Result2.Failure -> {
                            errorState.value = result.cause
                        }
                        is Result2.Loading -> {
                            loadingState.postValue(result.isLoading)
                        }
                        is Result2.Success -> {
                            _tag.value = result.data
                        }
                    }
                }
                .collect()
        }
    }
}
