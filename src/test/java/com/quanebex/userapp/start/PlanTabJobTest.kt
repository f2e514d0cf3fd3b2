/*
 * Checks that home shows per-pillar progress taken from the plan summary. The backend answers only
 * the summary path. Each metric's completed and assigned counts become the arguments of the
 * matching string, for example Training 2 of 3 and Nutrition 1 of 2.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 10: the plan tab shows the week's tasks per pillar from the program engine's plan summary, asked of this machine. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlanTabJobTest {
    @Test
    fun planTabShowsWeeklySummary() {
        // Every path other than the summary gets null from this lambda.
        val backend = LocalBackend { _, path -> if (path == "/pe/plans/me?include=summary") 200 to SUMMARY else null }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val root = activity.window.decorView
        // The arguments follow the metric's fields: completed first, then assigned.
        assertTrue(showsText(root, activity.getString(R.string.today_training_description, 2, 3)))
        assertTrue(showsText(root, activity.getString(R.string.today_nutrition_description, 1, 2)))
    }

    private companion object {
        /**
         * The schedule is null; only the summary, with its two metrics, carries data.
         */
        const val SUMMARY = """{"id":7,"name":"Strength","class_name":null,"created_int":null,"equipment":null,"plan_fitness_goals":null,
            "plan_pains":null,"plan_pains_custom":null,"plan_workout_locations":null,"primary_goal":null,"schedule":null,"updated_int":null,
            "brand_ident":null,"plan_program_ids":null,"week_task_ids":null,"summary":{"complete_percent":50,"start_date":null,"start_str":null,
            "metrics":[{"label":"Training","completed_tasks":2,"assigned_tasks":3},{"label":"Nutrition","completed_tasks":1,"assigned_tasks":2}]}}"""
    }
}
