/*
 * Sends like and unlike requests for a post through the repository and turns each emitted Result2
 * into view state. Both operations share one job slot, so starting either cancels whichever
 * request is still being collected. A failure goes to errorState, a loading flag to loadingState,
 * and a success sets likedState and updates the item at the given position. Only a successful like
 * records a tracking event, and either operation can ask for a full data refresh afterwards.
 */
package com.norvorio.community.question

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.model.local.TrackingEvent
import com.norvorio.community.data.repository.PostsRepository
import com.norvorio.community.data.repository.Result2
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LikeViewModel(
    protected val repository: PostsRepository
) : BaseViewModel() {

    /**
     * Starts false, then holds the Boolean carried by the latest successful like or unlike result.
     */
    val likedState: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Shared by likePost and unlikePost, so a new call of either can cancel a request that is
     * still running.
     */
    private var likeJob: Job? = null

    // Operation to like an item.
    fun likePost(
        postId: Int,
        contentId: String = "",
        contentCategory: String = "",
        tags: String? = null,
        filterTags: String? = null,
        screen: String = "",
        sectionLikedOn: String? = null,
        position: Int,
        refresh: Boolean = false
    ) {
        // Cancelling first means that after rapid taps only the last request's results reach the
        // state; the earlier flow stops being collected.
        likeJob?.cancel()
        likeJob = viewModelScope.launch {
            repository.likePost(postId)
                .onEach { result ->
                    when (result) {
                        is Result2.Failure -> {
                            errorState.value = result.cause
                        }

                        is Result2.Loading -> {
                            // postValue queues the update for the main thread, while the other
                            // branches assign value directly.
                            loadingState.postValue(result.isLoading)
                        }

                        is Result2.Success -> {
                            trackEvent(
                                TrackingEvent.ContentLiked(
                                    properties = TrackingEvent.ContentLiked.Properties(
                                        contentType = contentId,
                                        contentCategory = contentCategory,
                                        tags = tags,
                                        filterTags = filterTags,
                                        screen = screen,
                                        sectionLikedOn = sectionLikedOn
                                    )
                                )
                            )
                            // The tracking event is sent before the liked state and item are
                            // updated, and a refresh runs only when refresh is true.
                            likedState.value = result.data
                            updateItemState(postId, position, enabled = true)
                            if (refresh) refreshAllData()
                        }
                    }
                }
                .collect()
        }
    }

    // Operation to unlike a liked item.
    fun unlikePost(postId: Int, position: Int, refresh: Boolean = false) {
        likeJob?.cancel()
        likeJob = viewModelScope.launch {
            repository.unlikePost(postId)
                .onEach { result ->
                    when (result) {
                        is Result2.Failure -> {
                            errorState.value = result.cause
                        }

                        is Result2.Loading -> {
                            loadingState.postValue(result.isLoading)
                        }

                        is Result2.Success -> {
                            likedState.value = result.data
                            // Passes enabled = false where likePost passes true, and no tracking
                            // event is sent for an unlike.
                            updateItemState(postId, position, enabled = false)
                            if (refresh) refreshAllData()
                        }
                    }
                }
                .collect()
        }
    }
}
