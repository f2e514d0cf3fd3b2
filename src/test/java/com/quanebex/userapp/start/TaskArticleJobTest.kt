package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 15: the program engine's screens in the plan tab: today's tasks list shows more, and a tip opens as the engine's task article, whose menu marks it completed. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TaskArticleJobTest {
    @Test
    fun todaysTipOpensArticle() {
        val backend = LocalBackend { _, path ->
            when (path) {
                "/pe/plans/me?include=schedule" -> 200 to PlanData.SCHEDULE
                "/pe/tasks/42?include=action_obj-program_name" -> 200 to PlanData.TIP
                else -> null
            }
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.show_more_text))
        clickText(root, "Drink water")
        awaitDestination(tabNav(activity), R.id.tipDetailsFragment)
        assertTrue(showsText(root, "Mark as done"))
        clickText(root, "Task menu")
        clickInPopup("Mark as completed")
    }
}
