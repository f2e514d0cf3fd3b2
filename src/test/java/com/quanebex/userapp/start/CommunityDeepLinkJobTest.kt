/*
 * Starts the app signed in with a community link whose path is one encoded segment. It expects
 * home's tabs on the community screen, showing the question's answer field, after the question was
 * fetched with its responses.
 */
package com.quanebex.userapp.start

import android.content.Intent
import android.net.Uri
import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 43: an app://community link the app starts with opens its question inside home, on the community tab. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityDeepLinkJobTest {
    @Test
    fun communityLinkOpensQuestionInsideHome() {
        val backend = memberBackend { _, path -> CommunityJobTest.linkedQuestion(path) }
        // %2F keeps question/41 in one path segment.
        val (activity, nav) = startSignedIn(backend, Intent(Intent.ACTION_VIEW, Uri.parse("app://community/question%2F41")))
        awaitDestination(nav, R.id.homeFragment)
        awaitDestination(tabNav(activity), R.id.communityFragment)
        assertTrue(showsText(activity.window.decorView, activity.getString(R.string.add_an_answer_hint)))
        assertTrue(backend.requests.toString(), backend.requests.contains("GET /community/posts/41?include=responses"))
    }
}
