package com.quanebex.userapp.shared.paging

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A cursor-based pager, which uses a key to keep track of the page. Once the data is paged, it is
 * dealt with separately, and the pager's job is just to keep track of the [currentKey]. Whether
 * there is more data to be fetched is answered by asking the data source.
 *
 * The paging helper needs to be initialized by calling [init] to navigate to the first page.
 */
class PagingHelper<Key : Any, Value : Any>(
    var initialKey: Key,
    val config: PageSpan,
    val dataSource: DataSource<Key, Value>,
) {
    val mutableLoadingState = MutableStateFlow(LoadingState.Idle)
    val loadingState = mutableLoadingState.asStateFlow()
    var currentKey: Key = initialKey

    /**
     * Must be called at least once, to navigate to the first page.
     */
    suspend fun init() {
        // Fetching is set before the first load so requestNext, which only runs from Idle, cannot
        // start a second load meanwhile.
        mutableLoadingState.value = LoadingState.Fetching
        val result = dataSource.load(
            LoadParams.Refresh(
                key = initialKey,
                loadSize = config.size,
            )
        )
        mutableLoadingState.value = when (result) {
            is LoadResult.Error -> LoadingState.Idle
            is LoadResult.Page -> {
                // The next key and the state both come from the data source, so the pager only
                // stores the cursor.
                currentKey = dataSource.computeNextKey(result.key, result.values)
                dataSource.stateOf(currentKey)
            }
        }
    }

    /**
     * Refreshes with [params]; while the data source reports more to fetch, continues with
     * [LoadParams.Append] from the next key.
     */
    suspend fun reload(params: LoadParams<Key>) {
        // Unlike init and requestNext, this does not set Fetching first, so requestNext can run
        // alongside it.
        val result = dataSource.refresh(params)
        when (result) {
            is LoadResult.Error -> mutableLoadingState.value = LoadingState.Fetched
            is LoadResult.Page -> {
                currentKey = dataSource.computeNextKey(result.key, result.values)
                val state = dataSource.stateOf(currentKey)
                // Fetching from the data source means more pages remain, so appending repeats
                // recursively until it reports Idle or Fetched; each step nests one more call.
                if (state == LoadingState.Fetching) {
                    // Appends use the start size, while init uses size; for PageSpan(20, 50) the
                    // first page asks for 50 and later pages for 20.
                    reload(LoadParams.Append(currentKey, config.start))
                } else {
                    mutableLoadingState.value = state
                }
            }
        }
    }

    suspend fun requestNext() {
        // Only Idle, or Failed after a failed append, allows a load, so calls while Fetching or
        // after the end (Fetched) do nothing.
        if (mutableLoadingState.value != LoadingState.Idle && mutableLoadingState.value != LoadingState.Failed) {
            return
        }
        mutableLoadingState.value = LoadingState.Fetching
        val result = dataSource.load(
            LoadParams.Append(
                key = currentKey,
                loadSize = config.start,
            )
        )
        mutableLoadingState.value = when (result) {
            // Failed, not Idle: the next requestNext retries the same key, but a screen that loads
            // more whenever the state turns Idle does not retry in a loop.
            is LoadResult.Error -> LoadingState.Failed
            is LoadResult.Page -> {
                currentKey = dataSource.computeNextKey(result.key, result.values)
                dataSource.stateOf(currentKey)
            }
        }
    }

    enum class LoadingState {
        Idle, Fetching, Fetched, Failed
    }

    interface DataSource<Key : Any, Value : Any> {
        suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>
        fun computeNextKey(key: Key, page: List<Value>): Key
        suspend fun refresh(params: LoadParams<Key>): LoadResult<Key, Value>
        fun stateOf(key: Key): LoadingState
    }

    /**
     * @param key the key of the page to load.
     */
    sealed class LoadParams<Key : Any>(val key: Key, val loadSize: Int) {
        class Append<Key : Any>(key: Key, loadSize: Int) : LoadParams<Key>(key, loadSize)
        class Refresh<Key : Any>(key: Key, loadSize: Int) : LoadParams<Key>(key, loadSize)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(
            val throwable: Throwable,
        ) : LoadResult<Key, Value>() {
            override fun toString(): String = "LoadResult.Error(throwable: $throwable)"
        }

        data class Page<Key : Any, Value : Any>(
            val key: Key,
            val values: List<Value>,
        ) : LoadResult<Key, Value>()
    }

    /**
     * @property start the load size used when appending pages
     * @property size the load size used for the initial load
     */
    class PageSpan(val start: Int, val size: Int)
}
