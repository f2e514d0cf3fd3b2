/*
 * Feeds Paging with question pages for one BrowseQuestionType and tag, both fixed at creation
 * through the assisted factory. load picks the repository call by type and asks for ITEM_PER_PAGE
 * questions at a 1-based page number. A successful response becomes a page whose neighbour keys
 * and placeholder counts are derived from the page number and the response total. Failures,
 * whether returned as a result or thrown, become LoadResult.Error. getRefreshKey maps the scroll
 * anchor back to a page number so a refresh restarts at that page.
 */
package com.norvorio.community.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.theme2.Question
import com.norvorio.community.entrypoint.BrowseQuestionType
import com.norvorio.community.entrypoint.pillarTags
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Page size for every repository call. It is also used to count the items before a page, so all
 * pages but the last are assumed to hold exactly this many.
 */
internal const val ITEM_PER_PAGE = 5

/**
 * Pages questions from the repository that matches the given [BrowseQuestionType].
 *
 * Instances are prepared by [QuestionPagingSourceFactory].
 */
internal class BrowseQuestionPagingSource @AssistedInject internal constructor(
    private val trendingRepository: TrendingQuestionRepository,
    private val browseRepository:BrowseQuestionRepository,
    private val featuredRepository :FeaturedQuestionRepository,
    private val unansweredRepository:UnansweredQuestionRepository,
    @Assisted private val type: BrowseQuestionType,
    @Assisted private val tag: String,
) : PagingSource<Int, Question>() {
    override fun getRefreshKey(state: PagingState<Int, Question>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        // A page's own key is one past its prevKey or one before its nextKey; for example, a page
        // with prevKey 2 is page 3.
        return page.prevKey?.inc() ?: page.nextKey?.dec()
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Question> {
        return try {
            // A null key means the first load, which starts at page 1.
            val pageNum = params.key ?: 1
            val result =
                when (type) {
                    BrowseQuestionType.Featured->featuredRepository.getFeaturedQuestion(pageNum,ITEM_PER_PAGE)
                    BrowseQuestionType.Trending->trendingRepository.getTrendingQuestion(pageNum,ITEM_PER_PAGE)
                    BrowseQuestionType.Pillar->{
                       // Takes the first pillar whose tag list contains tag. If none does, first()
                       // throws NoSuchElementException, which the catch below turns into
                       // LoadResult.Error.
                       val pillarCategory = pillarTags.filter {
                            it.value.contains(tag)
                        }.keys.first().toString()
                        browseRepository.getQuestionsByPillar(
                            pillar = pillarCategory,
                            page=pageNum,
                            pageSize = ITEM_PER_PAGE
                        )
                    }
                    BrowseQuestionType.MyQuestions-> browseRepository.getMyQuestions(pageNum,
                        ITEM_PER_PAGE)

                    BrowseQuestionType.ForMe->browseRepository.getForMeQuestions(pageNum,ITEM_PER_PAGE)
                    BrowseQuestionType.Unanswered-> unansweredRepository.getPagedUnansweredQuestions(pageNum,
                        ITEM_PER_PAGE)
                    BrowseQuestionType.Tag-> {
                        browseRepository.getQuestionsByTag(
                            tag = tag,
                            page = pageNum,
                            pageSize = ITEM_PER_PAGE
                        )
                    }
                    else->browseRepository.getQuestions(tag,pageNum,ITEM_PER_PAGE)
                }

            when (result) {
                is Result2.Success -> {
                    // Keys come from the page number in the response, not from the requested one.
                    val currentPage = result.data.page
                    val prevKey = if (currentPage == 1) null else currentPage - 1
                    // Example: page 3 gives prevKey 2 and itemsBefore 2 * 5 = 10.
                    val itemsBefore = if (currentPage == 1) 0 else (prevKey ?: 0) * ITEM_PER_PAGE
                    // With total 23, page 3 holding 5 questions leaves 23 - 10 - 5 = 8 after it,
                    // so nextKey is 4. Page 5 holding 3 leaves 0, so nextKey is null. The floor of
                    // 0 keeps a shrinking total from going negative.
                    val itemsAfter = (result.data.total - itemsBefore - result.data.questions.size)
                        .coerceAtLeast(0)
                    val nextKey =
                        if (itemsAfter > 0) {
                            currentPage + 1
                        } else {
                            null
                        }
                    LoadResult.Page(
                        data = result.data.questions,
                        prevKey = prevKey,
                        nextKey = nextKey,
                        itemsBefore = itemsBefore,
                        itemsAfter = itemsAfter,
                    )
                }
                else -> {
                    // thrown.
                    LoadResult.Error((result as Result2.Failure).cause)
                }
            }
        } catch (e: Exception) {
            // Any exception from the repository call, the pillar lookup or the Failure cast ends
            // here as an error page instead of propagating.
            LoadResult.Error(e)
        }
    }

    /**
     * [BrowseQuestionPagingSource] factory
     */
    @AssistedFactory
    internal interface QuestionPagingSourceFactory {
        /**
         * Constructs new instance
         *
         * @param type [BrowseQuestionType]
         * @return [BrowseQuestionPagingSource]
         */
        fun create(tag:String,type: BrowseQuestionType): BrowseQuestionPagingSource
    }
}
