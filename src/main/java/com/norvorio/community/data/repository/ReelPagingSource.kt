/*
 * Supplies Paging 3 with pages of Reel, keyed by 1-based page number and loaded through
 * ReelRepository. With no search term it asks for perPage items of a page, filtered by member;
 * with a term it runs one search and ignores the key. Keys and placeholder counts for each page
 * come from the response's page, total and reel count.
 */
package com.norvorio.community.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.theme2.Reel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class ReelPagingSource @AssistedInject constructor(
    private val repository: ReelRepository,
    @Assisted private val memberId: Int?,
    @Assisted private val searchTerm: String?,
    @Assisted private val perPage: Int
) : PagingSource<Int, Reel>() {

    /**
     * Steps from a neighbouring key to the anchor page's own key: prevKey + 1, or nextKey - 1 when
     * there is no previous page.
     */
    override fun getRefreshKey(state: PagingState<Int, Reel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Reel> {
        return try {
            // A null key means the initial load, which starts at page 1.
            val currentPage = params.key ?: 1

            val reels = if (searchTerm == null) {
                repository.getReels(
                    page = currentPage,
                    memberId = memberId,
                    perPage = perPage
                )
            } else {
                repository.getReel(searchTerm)
            }

            when (reels) {
                is Result2.Failure -> LoadResult.Error(reels.cause)
                is Result2.Loading -> LoadResult.Invalid()
                is Result2.Success -> {
                    val data = reels.data
                    val prevKey = if (data.page != 1) {
                        data.page - 1
                    } else {
                        null
                    }

                    // Number of items on the pages before the current one
                    val itemCount = if (data.page == 1) {
                        0
                    } else {
                        val previousPageKey = prevKey ?: 0;
                        previousPageKey * perPage
                    }

                    // With total 25, perPage 10 and 10 reels on page 2, 25 - 10 - 10 = 5 remain,
                    // so nextKey is 3 and itemsAfter is 5. Page 3 with 5 reels leaves nothing, so
                    // nextKey is null.
                    val nextKey = if (data.total - itemCount - data.reels.size > 0) {
                        data.page + 1
                    } else {
                        null
                    }

                    val itemsBefore = itemCount
                    val itemsAfter = (data.total - itemsBefore - data.reels.size).coerceAtLeast(0)

                    LoadResult.Page(
                        data = data.reels,
                        prevKey = prevKey,
                        nextKey = nextKey,
                        itemsBefore = itemsBefore,
                        itemsAfter = itemsAfter
                    )
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    @AssistedFactory
    interface ReelPagingSourceFactory {
        fun create(
            term: String?,
            perPage: Int,
            memberId: Int?
        ): ReelPagingSource
    }
}
