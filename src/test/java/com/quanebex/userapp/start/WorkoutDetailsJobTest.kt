/*
 * Opens today's workout against a backend that answers only the plan schedule and task 41. It
 * checks that the details show the Start workout action.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 12: today's workout card on the plan tab opens the workout's details, loaded from the program engine. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WorkoutDetailsJobTest {
    @Test
    fun todaysWorkoutOpensDetails() {
        // Answers match on the path alone, whatever the method; any other path gets null.
        val backend = LocalBackend { _, path ->
            when (path) {
                "/pe/plans/me?include=schedule" -> 200 to PlanData.SCHEDULE
                "/pe/tasks/41?include=action_obj-alternate_workouts" -> 200 to PlanData.WORKOUT
                else -> null
            }
        }
        val (activity) = openTodaysWorkout(backend)
        val root = activity.window.decorView
        assertTrue(showsText(root, "Start workout"))
    }
}
