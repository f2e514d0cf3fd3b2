/*
 * Decodes one JSON post page with kotlinx.serialization and maps it both as a question page and as
 * a reel page. This pins down how each mapper treats nulls, empty strings, unrecognised values and
 * absent fields.
 */
package mapping.convert

import app.theme2.MemberType
import app.theme2.Visibility
import data.model.remote.PostsResponse
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class PostMappersTest {
    /**
     * explicitNulls set to false lets nullable fields that are absent from the JSON decode as
     * null, which the fixtures rely on.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
    private val address = AddressMapper()
    private val user = UserMapper(address)
    private val tags = ListConverterImpl(ScoreMapper())

    private fun page(posts: String) = json.decodeFromString<PostsResponse>("""{"results":[$posts]}""")

    /**
     * The fixture mixes the cases: a null title, an empty body and link text, a tag with only an
     * id, and a response whose visibility and member type are not mapped.
     */
    private val post = """{"id":5,"member_id":9,"title":null,"body":"","visibility":"pending",
        "overlay_text_color":"#FFFFFF","link_text":"","thread_text":"t",
        "member":{"id":9,"name":"Ann","member_type":"expert_coach"},
        "tags":[{"id":1,"name":"sleep","count":4},{"id":2}],
        "parent":{"id":3,"title":"Why?","liked_count":2},
        "responses":[{"id":6,"member_id":1,"visibility":"Published","overlay_text_color":"#000000",
            "member":{"id":1,"member_type":"coach"}}]}"""

    @Test
    fun questionPageMapsPostsResponsesAndDefaults() {
        val questions = CoursePageMapper(ListConverterImpl(CourseMapper(user, address, tags))).convert(page(post))

        // Paging fields missing from the page map to 0.
        assertEquals(listOf(0, 0, 0), listOf(questions.page, questions.total, questions.totalPages))
        val question = questions.questions.single()
        assertEquals("" to "", question.title to question.body)
        assertSame(Visibility.Pending.INSTANCE, question.visibility)
        assertSame(MemberType.ExpertCoach, question.member?.memberType)
        // A tag's name and count become its label and index; the tag with only an id falls back to
        // an empty label and 0.
        assertEquals(listOf("sleep" to 4, "" to 0), question.tags.map { it.label to it.index })
        assertEquals(listOf(3, "Why?", 2, 0), listOf(question.parentId, question.parentTitle, question.parentLikedCount, question.parentResponsesCount))
        assertEquals(null to "t", question.linkText to question.threadText)
        val answer = question.responses.single()
        // The response's Published visibility and coach member type both map to null.
        assertNull(answer.visibility)
        assertNull(answer.member?.memberType)
        assertEquals(androidx.compose.ui.graphics.Color.Black.value.toLong(), answer.textColor!!.value)
    }

    @Test
    fun questionWithoutOverlayColorHasNoTextColor() {
        val questions = CoursePageMapper(ListConverterImpl(CourseMapper(user, address, tags)))
            .convert(page("""{"id":7,"member_id":9,"overlay_text_color":null}"""))

        assertNull(questions.questions.single().textColor)
    }

    @Test
    fun reelPageKeepsNullsWhereQuestionsUseEmptyStrings() {
        val reels = SessionPageMapper(ListConverterImpl(SessionMapper(user, address, tags))).convert(page(post))

        val reel = reels.reels.single()
        // Unlike the question mapper, the reel mapper turns the null title into an empty string
        // but the empty body into null.
        assertEquals("" to null, reel.title to reel.body)
        assertNull(reel.linkText)
        assertEquals(3, reel.parent?.id)
        assertEquals(0L, reel.postedDate)
    }
}
