/*
 * Pages through a member's answers for the Paging library, with page numbers as keys starting at 1
 * and ten questions per request. load turns each QuestionPage from the repository into a
 * LoadResult.Page with neighbour keys and placeholder counts. getRefreshKey picks the page to
 * reload around the anchor.
 */
package com.norvorio.community.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.theme2.Question
import app.theme2.QuestionPage

class MemberAnswerPagingSource(
    private val repository: MemberRepository,
    private val memberId: Int?,
) : PagingSource<Int, Question>() {
    /**
     * Builds a source for a member id, which may be null and is passed on unchanged.
     */
    interface Factory {
        fun create(memberId: Int?): MemberAnswerPagingSource
    }

    override fun getRefreshKey(state: PagingState<Int, Question>): Int? {
        // Uses the page nearest the anchor. With prevKey 2 the refresh key is 3, and on the first
        // page nextKey minus 1 is used instead.
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Question> {
        return try {
            val page = params.key ?: 1
            val pageSize: Int = 10
            return when (val result: Result2<QuestionPage> =
                repository.getMemberAnswers(memberId, page, pageSize)) {
                is Result2.Failure -> {
                    LoadResult.Error(result.cause)
                }

                else -> {
                    val community: QuestionPage = (result as Result2.Success).data;

                    // the previous page number, if any.
                    val prevKey: Int? = when (community.page == 1) {
                        true -> null
                        false -> community.page - 1
                    }
                    // the number of items before the current page
                    val itemsBefore: Int = when (community.page == 1) {
                        true -> 0
                        // This uses the fixed size of 10, so page 3 has 2 × 10 = 20 items before
                        // it.
                        false -> (prevKey ?: 0) * pageSize
                    }
                    // the number of items after the current page
                    val itemsAfter: Int =
                        (community.total - itemsBefore - community.questions.size).coerceAtLeast(0);

                    // a next page exists only while items remain after this one
                    val nextKey: Int? = when (itemsAfter > 0) {
                        // Example: a total of 45 on page 3 with 10 questions leaves 15 after, so
                        // the next key is 4. Page 5 with 5 questions leaves 0, so paging stops.
                        true -> community.page + 1
                        false -> null
                    }

                    LoadResult.Page(
                        data = community.questions,
                        prevKey = prevKey,
                        nextKey = nextKey,
                        itemsBefore = itemsBefore,
                        itemsAfter = itemsAfter
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from the repository, or from the cast to Success, become LoadResult.Error
            // here.
            LoadResult.Error(e)
        }
    }
}
