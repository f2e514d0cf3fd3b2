package com.norvorio.community.data.repository

import services.MembersHolder
import kotlinx.coroutines.flow.flow
import mapping.convert.CoursePageMapper
import mapping.convert.UserMapper
import app.theme2.Member
import app.theme2.QuestionPage

/**
 * Repository for user-related operations.
 *
 * Provides functions for fetching user profile ("me"), member details, and Q&A data.
 * Uses [flow] for cold flow emissions.
 */
class MemberRepository(
    private val membersRemoteDataSource: MembersHolder,
    private val questionRemoteDataSource: QuestionRemoteDataSource,
    private val summaryMapper: UserMapper,
    private val memberMapper: CoursePageMapper,
) {
    /**
     * Fetches the current authenticated user's profile.
     *
     * Emits loading state before and after the request.
     *
     * @return A cold flow that emits [Result2] containing the [Member] or error.
     */
    fun getMe() = flow {
        // The flow is cold, so each collector triggers its own request and receives this
        // Loading(true) first.
        emit(Result2.Loading(true))
        val meResponse = membersRemoteDataSource.service.getMe()

        when (meResponse) {
            is Result2.Failure -> emit(Result2.Failure(meResponse.cause))
            is Result2.Loading -> {}
            is Result2.Success -> emit(Result2.Success(summaryMapper.convert(meResponse.data)))
        }
        // This emission runs after both Success and Failure, so collectors always see the loading
        // state cleared last and must not treat it as the end of the flow before that.
        emit(Result2.Loading(false))
    }

    /**
     * Fetches detailed information about a specific member.
     *
     * Emits loading state before and after the request.
     *
     * @param memberId The ID of the member to fetch.
     * @return A cold flow that emits [Result2] containing the [Member] or error.
     */
    fun getMember(memberId: Int) = flow {
        emit(Result2.Loading(true))
        val memberResponse = membersRemoteDataSource.service.getMember(memberId)

        when (memberResponse) {
            is Result2.Failure -> emit(Result2.Failure(memberResponse.cause))
            is Result2.Loading -> {}
            is Result2.Success -> {
                // The member is mapped with the same summary mapper as getMe, so both flows yield
                // the same converted type.
                emit(Result2.Success(summaryMapper.convert(memberResponse.data)))
            }
        }
        emit(Result2.Loading(false))
    }

    /**
     * Fetches a paginated list of questions answered by a specific member.
     *
     * @param memberId The member's ID.
     * @param cursor Optional cursor for pagination.
     * @param pageSize Number of items per page.
     * @return A [Result2] containing the [QuestionPage] or an error.
     */
    suspend fun getMemberAnswers(
        memberId: Int?,
        cursor: Int?,
        pageSize: Int,
    ): Result2<QuestionPage> {
        val questionPage = questionRemoteDataSource.getMemberAnswers(
            memberId,
            cursor,
            pageSize,
        )

        return when (questionPage) {
            is Result2.Failure -> Result2.Failure(questionPage.cause)
            else -> Result2.Success(memberMapper.convert((questionPage as Result2.Success).data))
        }
    }
}
