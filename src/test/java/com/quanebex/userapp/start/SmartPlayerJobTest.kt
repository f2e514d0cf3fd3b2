package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Job 14: starting today's smart workout from its details opens the smart player on the workout that the SDK's backend started. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SmartPlayerJobTest {
    @Test
    fun startSmartWorkoutOpensPlayer() {
        val preview = """{"id":7,"build_token":"b7","name":"Legs","sections":null,"equipment_list":null}"""
        val workout = """{"class_name":"w","id":7,"company_task_id":41,"name":"Legs","equipment":"","is_audio_direction":false,"is_audio_motivation":false,
            "is_audio_form":false,"is_audio_pacing":false,"applied_mets":6,"uuid":"","url":"","reason":"","is_started":true,"is_completed":false,
            "completed_seconds":0,"calories_burned":0,"notes":"","total_miles":0,"total_increases":0,"total_decreases":0,"total_skips":0,"total_replaces":0,
            "total_reps":0,"total_sets":1,"workout_feedback":"","intensity_feedback":"","workout_type":"strength","bodypart_focus":"","interval_type":"",
            "coach_name":"","playlist":[],"products":[],"source":"","source_app":"","is_using_resistance":false,"is_using_media_mode":false,
            "is_synced_healthkit":false,"is_synced_googlefit":false,"viewing_description":"","is_auto_advance":false,"is_audio_available":false,
            "hk_workout_activity":"","sections":[{"class_name":"s","id":"s1","name":"Warm up","exercises":[{"class_name":"e","id":"e1","name":"Squat",
            "sets":[{"class_name":"set","id":"a","subtitle":""}]}]}]}"""
        val backend = LocalBackend { method, path ->
            when ("$method $path") {
                "GET /pe/plans/me?include=schedule" -> 200 to PlanData.SCHEDULE
                "GET /pe/tasks/41?include=action_obj-alternate_workouts" ->
                    200 to PlanData.WORKOUT.replace("\"action_id\":9,", "\"action_id\":9,\"workout_settings\":{\"workout_id\":7},")
                "GET /api/workouts/7", "POST /api/workouts/" -> 200 to preview
                "PUT /api/workouts/7" -> 200 to workout
                else -> null
            }
        }
        // Robolectric's media player prepares only sources it was told of: the player's beep.
        val beep = "android.resource://com.quanebex.userapp/" + R.raw.beep
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(beep), ShadowMediaPlayer.MediaInfo(100, 0))
        val (activity, tabs) = openTodaysWorkout(backend)
        val root = activity.window.decorView
        clickText(root, "Start workout")
        awaitDestination(tabs, R.id.smartOblaNiaFragment)
        assertTrue(showsText(root, "Squat"))
        assertTrue(backend.requests.contains("POST /api/workouts/") && backend.requests.contains("PUT /api/workouts/7"))
    }
}
