/*
 * Runs a smart workout end to end against a backend that records the sets it logs. Each PUT body
 * is read for an UpdateSet's block id, the id is kept, and the workout reply marks every kept set
 * as completed. After two logs and a rating, the PUT and PATCH calls, cut to their first fields,
 * must equal a fixed sequence: start, two set updates, finish, then the task rating.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Job 14: today's smart workout (Squat 10 reps, Plank 3 s) started from its details, each exercise logged in the smart player
 * (the SDK's backend keeps the logged sets), finished at the backend, then rated on the rate screen (saving with no rating asks for one).
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SmartPlayerJobTest {
    @Test
    fun smartWorkoutLoggedFinishedAndRated() {
        val preview = """{"id":7,"build_token":"b7","name":"Legs","sections":null,"equipment_list":null}"""
        val workout = """{"class_name":"w","id":7,"company_task_id":41,"name":"Legs","equipment":"","is_audio_direction":false,"is_audio_motivation":false,
            "is_audio_form":false,"is_audio_pacing":false,"applied_mets":6,"uuid":"","url":"","reason":"","is_started":true,"is_completed":false,
            "completed_seconds":0,"calories_burned":0,"notes":"","total_miles":0,"total_increases":0,"total_decreases":0,"total_skips":0,"total_replaces":0,
            "total_reps":0,"total_sets":1,"workout_feedback":"","intensity_feedback":"","workout_type":"strength","bodypart_focus":"","interval_type":"",
            "coach_name":"","playlist":[],"products":[],"source":"","source_app":"","is_using_resistance":false,"is_using_media_mode":false,
            "is_synced_healthkit":false,"is_synced_googlefit":false,"viewing_description":"","is_auto_advance":false,"is_audio_available":false,
            "hk_workout_activity":"","sections":[{"class_name":"s","id":"s1","name":"Warm up","exercises":[{"class_name":"e","id":"e1","name":"Squat",
            "sets":[{"class_name":"set","id":"a","subtitle":"","reps":10}]},{"class_name":"e","id":"e2","name":"Plank",
            "sets":[{"class_name":"set","id":"b","subtitle":"","seconds":3}]}]}]}"""
        val logged = mutableListOf<String>()
        // lateinit lets the lambda read the backend's own recorded bodies, although the backend is
        // only assigned once the lambda is built.
        lateinit var backend: LocalBackend
        backend = LocalBackend { method, path ->
            when ("$method $path") {
                "GET /pe/plans/me?include=schedule" -> 200 to PlanData.SCHEDULE
                "GET /pe/tasks/41?include=action_obj-alternate_workouts" ->
                    200 to PlanData.WORKOUT.replace("\"action_id\":9,", "\"action_id\":9,\"workout_settings\":{\"workout_id\":7},")
                "GET /api/workouts/7", "POST /api/workouts/" -> 200 to preview
                "PUT /api/workouts/7" -> 200 to logged.apply { Regex(""""action":"UpdateSet".*"workout_block_id":"(\w+)"""").find(backend.bodies.last())?.let { add(it.groupValues[1]) } }
                    .fold(workout) { json, set -> json.replace(""""id":"$set",""", """"id":"$set","completed_int":1765000000,""") }
                "PATCH /pe/tasks/41" -> 200 to "{}"
                else -> null
            }
        }
        // Robolectric's media player prepares only sources it was told of: the player's beep.
        val beep = "android.resource://com.quanebex.userapp/" + R.raw.beep
        // The beep is given a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(beep), ShadowMediaPlayer.MediaInfo(100, 0))
        val (activity, tabs) = openTodaysWorkout(backend)
        val root = activity.window.decorView
        clickText(root, "Start workout")
        awaitDestination(tabs, R.id.smartOblaNiaFragment)
        assertTrue(showsText(root, "Squat"))
        clickText(root, "Log")
        // Undo appears after the first log, showing that the squat's set was taken.
        assertTrue(showsText(root, "Undo"))
        // Logging the plank's set ends the workout and opens the rate screen.
        clickText(root, "Log")
        awaitDestination(tabs, R.id.rateScreenFragment)
        clickText(root, activity.getString(R.string.rate_task_save))
        // Saving without a rating shows the required message instead of leaving the screen.
        assertTrue(showsText(root, activity.getString(R.string.rate_task_required)))
        clickText(root, "4")
        clickText(root, activity.getString(R.string.rate_task_save))
        awaitDestination(tabs, R.id.workoutDetailsFragment)
        // Requests and bodies are paired by position. Each body is cut before completed_seconds
        // and then before its first closing brace, so the rating body, for example, keeps only
        // rating and difficulty.
        val calls = backend.requests.zip(backend.bodies).filter { it.first.startsWith("PUT") || it.first.startsWith("PATCH") }
            .map { (request, body) -> request + " " + body.substringBefore(",\"completed_seconds").substringBefore("}") }
        // Order matters here: the plank's set carries its 3 seconds, and the rating of 4 is sent
        // with difficulty 0.5.
        assertEquals(listOf("PUT /api/workouts/7 {\"action\":\"StartSmartWorkout\"", "PUT /api/workouts/7 {\"action\":\"UpdateSet\",\"workout_block_id\":\"a\"",
            "PUT /api/workouts/7 {\"action\":\"UpdateSet\",\"workout_block_id\":\"b\",\"seconds\":3", "PUT /api/workouts/7 {\"action\":\"FinishSmartWorkout\"",
            "PATCH /pe/tasks/41 {\"rating\":4,\"difficulty\":0.5"), calls)
    }
}
