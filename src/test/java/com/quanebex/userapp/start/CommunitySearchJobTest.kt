/*
 * Searches the community tab. The stub answers the SDK's base paths and every community query,
 * with question 41 only when the term is rest. The test types one letter and expects the
 * wait-for-input prompt. It then types the full term, opens the hit and checks both the search
 * request and the question request. Typing goes through Compose semantics.
 */
package com.quanebex.userapp.start

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 16: on the community tab a member searches the questions of the community SDK's backend and opens one. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunitySearchJobTest {
    @Test
    fun searchFindsAndOpensQuestion() {
        val backend = LocalBackend { _, path ->
            when {
                path == "/community/configs/app" || path == "/community/members/me" || path.startsWith("/community/posts/41?") -> CommunityJobTest.base(path)
                // total tracks the term, 1 for rest and 0 otherwise, while total_pages stays 1.
                path.startsWith("/community/") && "?" in path -> 200 to """{"page":1,"per_page":5,"total":${if ("term=rest" in path) 1 else 0},
                    "total_pages":1,"results":[${if ("term=rest" in path) CommunityJobTest.QUESTION else ""}]}"""
                else -> null
            }
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        activity.findViewById<View>(R.id.communityFragment)!!.performClick()
        awaitDestination(tabNav(activity), R.id.communityFragment)
        val root = activity.window.decorView
        assertTrue(showsText(root, activity.getString(R.string.search_placeholder)))
        typeIntoFirstField(root, "r")
        assertTrue(showsText(root, activity.getString(R.string.search_wait_for_input)))
        // SetText replaces the field's content, so the field now holds rest, not rrest.
        typeIntoFirstField(root, "rest")
        clickText(root, "How long should I rest between sets?")
        assertTrue(showsText(root, activity.getString(R.string.add_an_answer_hint)))
        assertTrue(backend.requests.toString(), backend.requests.containsAll(listOf(
            "GET /community/posts?post_type=question&term=rest", "GET /community/posts/41?include=responses")))
    }

    /** Types into the first Compose text field on screen, as the keyboard does (the search bar draws its hint beside its field). */
    private fun typeIntoFirstField(root: View, text: String) {
        // Flattens the view tree depth-first, each view before its children.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // The Compose host is matched by class name, and its semantics owner is fetched by
        // reflection. The unmerged tree keeps the text field as its own node, and first throws
        // when no node on screen takes SetText.
        views(root).filter { it.javaClass.name == "androidx.compose.ui.platform.AndroidComposeView" }
            .flatMap { nodes((it.javaClass.getMethod("getSemanticsOwner").invoke(it) as SemanticsOwner).unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }
}
