package com.quanebex.userapp.start

import android.net.ConnectivityManager
import android.view.View
import com.quanebex.userapp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Job 16: the community tab opens on its feed (no banner online, nothing asked for a post 0); a member swipes away the top card of the
 * unanswered stack (the card under it stays), opens a question from the feed,
 * likes it and posts an answer (the community SDK's backend sees each); once the device goes offline the tab shows the no-internet banner.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h2000dp") // a tall screen: the feed's Nutrition card lies on it, for a tap
class CommunityJobTest {
    @Test
    fun feedOpensQuestionToLikeAndAnswer() {
        val backend = LocalBackend { method, path ->
            when {
                path == "/community/configs/app" || path == "/community/members/me" || path.startsWith("/community/posts/41?") -> base(path)
                path.startsWith("/community/posts?") -> 200 to """{"page":1,"per_page":5,"total":1,"total_pages":1,"results":[${if ("pillars=2" in path) QUESTION
                    else if ("is_answered=0" in path) "${unanswered(51, "Is creatine safe?")},${unanswered(52, "How often should I stretch?")}" else ""}]}"""
                path == "/community/reactions/41/like" -> 200 to """{"class_name":"Reaction","id":1,"member_id":9,"reaction_type":"like","post_id":41}"""
                "$method $path" == "POST /community/posts" -> 200 to QUESTION.replace("\"id\":41", "\"id\":43").replace("\"parent_id\":null", "\"parent_id\":41")
                else -> null
            }
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        activity.findViewById<View>(R.id.communityFragment)!!.performClick()
        awaitDestination(tabNav(activity), R.id.communityFragment)
        val root = activity.window.decorView
        val banner = activity.getString(R.string.error_internet_connection)
        // The top card of the unanswered stack, swiped away: the card under it stays.
        swipeLeft(root, "Is creatine safe?")
        assertTrue(showsText(root, "How often should I stretch?"))
        assertFalse(showsText(root, "Is creatine safe?"))
        // The feed's Nutrition card, tapped where it shows.
        tapText(root, "How long should I rest between sets?")
        clickText(root, " 3 likes")
        typeText(root, activity.getString(R.string.add_an_answer_hint), "Two minutes between heavy sets.")
        clickText(root, "Post")
        repeat(50) { if ("POST /community/posts" !in backend.requests) Thread.sleep(100) }
        assertTrue(backend.requests.toString(), backend.requests.containsAll(listOf("GET /community/posts/41?include=responses",
            "POST /community/reactions/41/like", "POST /community/posts")) && backend.requests.none { it.startsWith("GET /community/posts/0") })
        assertTrue(backend.bodies[backend.requests.indexOf("POST /community/posts")].contains("Two minutes between heavy sets."))
        assertFalse(showsText(root, banner))
        // The device loses its network: the tab says so.
        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertTrue(showsText(root, banner))
    }

    internal companion object {
        /** The community SDK's backend: its configuration, the member, and question 41. */
        fun base(path: String): Pair<Int, String> = when {
            path == "/community/configs/app" -> 200 to """{"colors":{"light_mode_colors":{},"dark_mode_colors":{}},"translations":{},"fonts":{}}"""
            path == "/community/members/me" -> 200 to """{"class_name":"Member","id":9,"name":"Sam Park","subline":null,"member_type":"member",
                "avatar_id":null,"avatar_url":null,"thumbnail_url":null}"""
            path.startsWith("/community/posts/41?") -> 200 to QUESTION
            else -> 404 to "{}"
        }

        /** An unanswered question [id] titled [title], for the feed's stack. */
        fun unanswered(id: Int, title: String) = QUESTION.replace("\"id\":41", "\"id\":$id").replace("How long should I rest between sets?", title)

        /** Question 41 on an empty feed (null for other paths), for a link that opens it. */
        fun linkedQuestion(path: String): Pair<Int, String>? = when {
            path == "/community/configs/app" || path == "/community/members/me" || path.startsWith("/community/posts/41?") -> base(path)
            path.startsWith("/community/posts?") -> 200 to """{"page":1,"per_page":5,"total":0,"total_pages":0,"results":[]}"""
            else -> null
        }

        const val QUESTION = """{"class_name":"Post","id":41,"member_id":7,"title":"How long should I rest between sets?","body":"I lift three times a week.",
            "brand_ident":"first","post_type":"question","parent_id":null,"poster_id":null,"poster_url":null,"thumbnail_url":null,"graphic_url":null,
            "video_id":null,"video_url":null,"is_portrait":false,"transcript_id":null,"transcript_url":null,"is_reel":false,"is_featured":false,
            "is_trending":true,"visibility":"published","overlay_text_color":"#FFFFFF","posted_int":1765000000,"created_int":1765000000,
            "updated_int":1765000000,"is_liked":false,"is_viewed":false,"member":{"class_name":"Member","id":7,"name":"Ann Lee","subline":null,
            "member_type":"member","avatar_id":null,"avatar_url":null,"thumbnail_url":null},"response_ids":[],"responses":[],"reaction_ids":[],
            "reactions":[],"comment_count":0,"liked_count":3,"attachment_ids":[],"attachments":[],"tag_ids":[],"tags":[]}"""
    }
}
