/*
 * Declares the suspend calls the community features make for questions, configs, error logs,
 * flags, members, posts, tags and trending questions. Every call except postError wraps its answer
 * in the repository's Result2, so callers branch on success or failure rather than catching;
 * postError returns nothing. Paged calls take a page number and a page size (perPage for members)
 * and return one PostsResponse or MembersResponse page. Post is an alias for the remote model's
 * Result2, kept apart from the wrapper of the same name.
 */
package services

import app.theme2.ErrorLogRequest
import com.norvorio.community.data.repository.Result2
import data.model.remote.AddQuestionRequest
import data.model.remote.AssetResponse
import data.model.remote.ConfigsResponse
import data.model.remote.FlagsResponse
import data.model.remote.MemberRemote
import data.model.remote.MembersResponse
import data.model.remote.PostsResponse
import data.model.remote.Reaction
import data.model.remote.Result2 as Post
import data.model.remote.TagGroup
import data.model.remote.TagRemote

interface BrowseQuestionService {
    suspend fun getForMeQuestions(page: Int, pageSize: Int): Result2<PostsResponse>
    suspend fun getMyQuestions(page: Int, pageSize: Int): Result2<PostsResponse>
    /**
     * filter is nullable and is handed on as given.
     */
    suspend fun getQuestions(filter: String?, page: Int, pageSize: Int): Result2<PostsResponse>
    suspend fun getQuestionsByTag(tagId: String, page: Int, pageSize: Int): Result2<PostsResponse>
    suspend fun getQuestionsByPillar(pillarId: String, page: Int, pageSize: Int): Result2<PostsResponse>
}

interface ConfigsService {
    suspend fun getConfig(): Result2<ConfigsResponse>
}

interface ErrorLogService {
    suspend fun postError(errorLog: ErrorLogRequest)
}

interface FlagsService {
    suspend fun flagPost(postId: Int): Result2<FlagsResponse>
}

interface MembersService {
    suspend fun getExpertCoaches(page: Int, perPage: Int): Result2<MembersResponse>
    suspend fun getMe(): Result2<MemberRemote>
    suspend fun getMember(id: Int): Result2<MemberRemote>
}

interface PostsService {
    suspend fun addQuestion(d: AddQuestionRequest): Result2<Post>
    suspend fun answerQuestion(parentId: Int, body: String): Result2<Post>
    /**
     * The attachment goes as raw bytes with its file name and MIME type, tied to the post id.
     */
    suspend fun sendAttachment(id: Int, file: ByteArray, name: String, mime: String): Result2<AssetResponse>
    /**
     * Like and unlike both answer with the resulting Reaction.
     */
    suspend fun likePost(id: Int): Result2<Reaction>
    suspend fun unlikePost(id: Int): Result2<Reaction>
}

interface TagsService {
    suspend fun getTag(tagName: String): Result2<TagRemote>
    suspend fun getTags(): Result2<List<TagGroup>>
}

interface TrendingQuestionService {
    suspend fun getTrendingQuestion(page: Int, pageSize: Int): Result2<PostsResponse>
}
