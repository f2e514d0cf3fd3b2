/*
 * Follows the plan tab's Today's tasks into the full plan and then to the plan editor. The backend
 * answers only the schedule request, with PlanData.SCHEDULE.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 11: the plan tab's "Today's tasks" opens the full plan with the week's tasks, and its edit button opens the plan's editor. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FullPlanJobTest {
    @Test
    fun todaysTasksOpenFullPlanThenEdit() {
        val (activity, nav) = startSignedIn(LocalBackend { _, path -> if (path == "/pe/plans/me?include=schedule") 200 to PlanData.SCHEDULE else null })
        awaitDestination(nav, R.id.homeFragment)
        val root = activity.window.decorView
        // The tab-level NavController: the full plan and the editor are destinations on it, not on
        // the activity's nav.
        val tabs = tabNav(activity)
        clickText(root, activity.getString(R.string.todays_tasks))
        awaitDestination(tabs, R.id.fullPlanFragment)
        // A task name expected from the served schedule, showing that the plan's week was loaded.
        assertTrue(showsText(root, "Leg day"))
        clickText(root, activity.getString(R.string.edit))
        awaitDestination(tabs, R.id.editPlanFragment)
    }
}
