/*
 * Opens today's workout against a backend that returns the workout with its settings, the builder
 * options and a preview. It goes through the customizer's choices, then checks both the
 * regenerated details and the body of the preview request.
 */
package com.quanebex.userapp.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 15: today's workout is customized from its details (the customizer sheet): the change reaches the program engine and the details show the regenerated workout. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WorkoutCustomizerJobTest {
    @Test
    fun todaysWorkoutIsCustomized() {
        // The string ends with the key it replaces, so the replace below puts workout_settings
        // just before cta_pending_text and keeps that key.
        val settings = "\"workout_settings\":{\"company_task_id\":41,\"duration_seconds\":1800,\"workout_type\":\"strength\",\"bodypart_focus\":\"core\",\"program_ident\":\"p1\",\"equipment\":\"1\"},\"cta_pending_text\""
        // Builds two program options, p1 and p2, each offering Bar (1) and Bench (2) with neither
        // selected; joinToString separates them with a comma and a space.
        val programs = listOf("p1", "p2").joinToString { """{"name":"Core $it","program_ident":"$it","stream_id":33,"workout_activity_id":1,"healthkit_name":"h",
            "equipment_options":[{"is_selected":false,"label":"Bar","value":1},{"is_selected":false,"label":"Bench","value":2}]}""" }
        val builder = """{"workout_type":{"cardio":[],"flexibility":[],"strength":[{"bodypart_focus":"core","name":"Core","program_options":[$programs]}]},"duration":{"key":"duration","label":"Duration","selected":1800},
            "intensity":{"key":"intensity","label":"Intensity","options":[]},"positions":[]}"""
        val backend = LocalBackend { method, path ->
            when ("$method $path") {
                "GET /pe/plans/me?include=schedule" -> 200 to PlanData.SCHEDULE
                "GET /pe/tasks/41?include=action_obj-alternate_workouts" -> 200 to PlanData.WORKOUT.replace("\"cta_pending_text\"", settings)
                "GET /api/smart_configs/builder" -> 200 to builder
                "POST /api/workouts/preview" -> 200 to PlanData.WORKOUT.replace("30 min", "20 min")
                else -> null
            }
        }
        val (activity) = openTodaysWorkout(backend)
        val root = activity.window.decorView
        assertTrue(showsText(root, "30 min"))
        clickText(root, "Customize workout")
        clickText(root, "Core p2")
        clickText(root, "Bar")
        clickText(root, "Bench")
        clickText(root, "Harder")
        clickLabelled(root, "Generate workout updates")
        assertTrue(showsText(root, "20 min"))
        // bodies is read at the same index as requests, which picks the body of the last preview
        // post.
        val sent = backend.bodies[backend.requests.lastIndexOf("POST /api/workouts/preview")]
        // The chosen equipment is sent as its values joined by a bar: Bar and Bench give 1|2.
        assertTrue(sent, sent.contains("\"company_task_id\":41") && sent.contains("\"intensity_mod\":\"harder\"") &&
            sent.contains("\"program_ident\":\"p2\"") && sent.contains("\"equipment\":\"1|2\""))
    }
}
