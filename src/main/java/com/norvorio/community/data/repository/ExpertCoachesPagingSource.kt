/*
 * Supplies an AndroidX Paging pager with coach members, 10 per request, keyed by 1-based page
 * numbers. A successful repository result becomes a page whose neighbour keys and item counts come
 * from the reported total, while a failure or any thrown exception becomes LoadResult.Error.
 */
package com.norvorio.community.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.theme2.Member

class ExpertCoachesPagingSource(
    private val repository: ExpertCoachesRepository
) : PagingSource<Int, Member>() {

    override fun getRefreshKey(state: PagingState<Int, Member>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own number from a neighbour key: the previous key plus
            // one, or else the next key minus one; null if no page is near the anchor.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Member> {
        return try {
            val pageSize = 10
            val currentPage = params.key ?: 1

            when (val response = repository.getCoaches(currentPage, pageSize)) {
                is Result2.Success -> {
                    val items = response.data.members
                    val currentPageValue = response.data.page

                    val prevKey = if (currentPageValue == 1) null else currentPageValue - 1

                    // Pages are numbered from 1, so the first page has nothing before it
                    val itemsBefore = if (currentPageValue == 1) 0 else (prevKey ?: 0) * pageSize
                    // Counts use the page number the server reports, not the requested one. With
                    // total 25, page 3 holding 5 items gives itemsBefore 20 and itemsAfter 0, so
                    // nextKey is null; page 2 with 10 items gives itemsAfter 5 and nextKey 3.
                    val itemsAfter = (response.data.total - itemsBefore - items.size).coerceAtLeast(0)
                    val nextKey = if (itemsAfter > 0) {
                        currentPageValue + 1
                    } else {
                        null
                    }

                    LoadResult.Page(
                        data = items,
                        prevKey = prevKey,
                        nextKey = nextKey,
                        itemsBefore = itemsBefore,
                        itemsAfter = itemsAfter,
                    )
                }

                else -> {
                    LoadResult.Error((response as Result2.Failure).cause)
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
