/*
 * Drives the whole app under AppTestRunner with a LocalBackend that serves the plan schedule, tip
 * task 42 marked completed, and its delete, returning null for anything else. After opening the
 * task and seeing it shown as done, the test first dismisses the delete dialog with Keep task,
 * then confirms the delete. It expects to land back on the plan screen with exactly one DELETE
 * sent.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 15: a task marked done opens again from today's tasks (it shows as done) and is deleted from its menu, past the dialog's Keep task. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DoneTaskJobTest {
    @Test
    fun doneTipOpensAndIsDeleted() {
        val backend = LocalBackend { method, path ->
            when ("$method $path") {
                "GET /pe/plans/me?include=schedule" -> 200 to PlanData.SCHEDULE
                "GET /pe/tasks/42?include=action_obj-program_name" -> 200 to PlanData.TIP.replace("\"is_completed\":false", "\"is_completed\":true")
                "DELETE /pe/tasks/42" -> 200 to "{}"
                else -> null
            }
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val root = activity.window.decorView
        // Expands today's tasks so "Drink water" can be clicked.
        clickText(root, activity.getString(R.string.show_more_text))
        val tabs = tabNav(activity)
        // The destination is saved before leaving, so the test can check it is the one returned to
        // after the delete.
        val plan = tabs.currentDestination!!.id
        clickText(root, "Drink water")
        awaitDestination(tabs, R.id.tipDetailsFragment)
        assertTrue(showsText(root, "Done"))
        clickText(root, "Task menu")
        clickInPopup("Delete task")
        // The dialog is found by its own button text; choosing Keep task must close it without
        // sending a DELETE.
        clickText(dialogRoot("Keep task"), "Keep task")
        clickText(root, "Task menu")
        clickInPopup("Delete task")
        clickText(dialogRoot("Delete task"), "Delete task")
        awaitDestination(tabs, plan)
        // Exactly one delete is expected, because the Keep task pass sent none.
        assertEquals(1, backend.requests.count { it == "DELETE /pe/tasks/42" })
    }
}
