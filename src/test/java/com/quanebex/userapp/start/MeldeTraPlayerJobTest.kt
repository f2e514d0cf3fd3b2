package com.quanebex.userapp.start

import android.widget.TextView
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 13: starting today's workout from its details opens the guided player on the workout that the app's backend started. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MeldeTraPlayerJobTest {
    @Test
    fun startWorkoutOpensPlayer() {
        val started = """{"contentId":42,"contentType":"TrainingWorkout","id":7,"metrics":{},"performedTrainingWorkout":{"categoryId":1,"id":9,
            "name":"Legs","version":1,"segments":[{"id":3,"segmentType":"Strength","sets":2,"iterations":[{"id":4,"position":0,"content":[
            {"contentType":"Exercise","exerciseOptions":{"exercise":{"id":11,"name":"Squat","tags":[]}},"id":21,"repsTarget":10,"restTarget":30,
            "timeTarget":45,"resistanceUnits":"Weight"}]}]}]},"performedTrainingWorkoutVersion":1,"response":"InProgress","source":"ProgramEngine",
            "startedAt":"2026-12-14T00:00:00Z","userId":5}"""
        val backend = LocalBackend { _, path ->
            when (path) {
                "/pe/plans/me?include=schedule" -> 200 to PlanData.SCHEDULE
                "/pe/tasks/41?include=action_obj-alternate_workouts" -> 200 to PlanData.WORKOUT
                "/mobile/api/me/workouts/content-history/program-engine/start-workout" -> 200 to started
                else -> null
            }
        }
        val (activity, tabs) = openTodaysWorkout(backend)
        val root = activity.window.decorView
        clickText(root, "Start workout")
        awaitDestination(tabs, R.id.meldeTraPlayerFragment)
        assertEquals("Squat", activity.findViewById<TextView>(R.id.exercise_name)!!.text.trim().toString())
        assertTrue(backend.requests.contains("POST /mobile/api/me/workouts/content-history/program-engine/start-workout"))
        assertEquals("Legs", activity.findViewById<TextView>(R.id.title_view)!!.text.toString())
    }
}
