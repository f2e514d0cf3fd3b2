/*
 * Supplies pages of trending questions to the Paging library. Each load asks the repository for
 * one page of five questions, turns its Result2 into a LoadResult, and works out the neighbouring
 * keys and item counts from the page index and the total.
 */
package com.norvorio.community.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.theme2.Question

class TrendingQuestionPagingSource(val repository: TrendingQuestionRepository) : PagingSource<Int, Question>() {

    override fun getRefreshKey(state: PagingState<Int, Question>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null

        // Either neighbour key gives back this page's own number, so prevKey 2 reloads page 3, and
        // on page 1 nextKey 2 reloads page 1.
        return anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Question> {
        return try {
            // Keys are page numbers starting at 1, and a first load with no key starts at page 1.
            val currentPage = params.key ?: 1
            // The arithmetic below multiplies by this same size of 5, so both must change
            // together.
            val response = repository.getTrendingQuestion(currentPage, 5)

            if (response is Result2.Failure) {
                return LoadResult.Error(response.cause)
            }
            // If the result is Loading, this cast throws, and the catch below reports it as an
            // Error.
            response as Result2.Success

            val posts = response.data.questions
            // Worked example with total 23: page 3 has 10 items before it, and 23-10-5=8 are left,
            // so nextKey is 4. Page 5 holding 3 items leaves 0, so nextKey is null.
            val index = response.data.page

            // Counts of items on the pages before this one and still left after it
            LoadResult.Page(
                data = posts,
                prevKey = if (index == 1) null else index - 1,
                nextKey = if (response.data.total - (if (index == 1) 0 else (index - 1) * 5) - posts.size > 0) index + 1 else null,
                itemsBefore = if (index == 1) 0 else (index - 1) * 5,
                itemsAfter = (response.data.total - (if (index == 1) 0 else (index - 1) * 5) - posts.size).coerceAtLeast(0)
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
}
