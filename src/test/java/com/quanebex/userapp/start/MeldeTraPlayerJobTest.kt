package com.quanebex.userapp.start

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * Job 13: today's workout played to the end in the guided player, as a member does: Fit's permissions allowed, Start, a set with
 * a rest (skipped, then completed), a set edited, an alternative chosen, End workout, revisit, Save before a rating (refused), a
 * rating and Save; the completion reaches the backend with what was performed.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MeldeTraPlayerJobTest {
    private fun set(id: Int, exercise: String, reps: Int, lb: Int, rest: Int?, options: String = "", notes: String = "") = """{"contentType":"Exercise",
        "exerciseOptions":{"exercise":{"id":${id / 10},"name":"$exercise","tags":[]}$options},"id":$id,"repsTarget":$reps,
        "resistanceTarget":$lb,"restTarget":$rest,"resistanceUnits":"Weight"$notes}"""

    private fun bench(id: Int, rest: Int? = null) = set(id, "Bench press", 10, 60, rest,
        ""","regression":{"id":2,"name":"Push-up","tags":[]},"progression":{"id":3,"name":"Weighted dip","tags":[]}""",
        ""","notes":"Keep your back flat"""")

    private fun round(id: Int, vararg sets: String) = """{"id":$id,"position":$id,"content":[${sets.joinToString()}]}"""

    @Test
    fun workoutPlayedToTheEndIsCompleted() {
        val rounds = listOf(round(0, bench(10, rest = 30), set(40, "Bent-over row", 12, 40, null)),
            round(1, bench(11), set(41, "Bent-over row", 12, 40, null)), round(2, bench(12)))
        val started = """{"contentId":42,"contentType":"TrainingWorkout","id":7,"metrics":{},"performedTrainingWorkout":{"categoryId":1,"id":9,
            "name":"Legs","version":1,"segments":[{"id":3,"segmentType":"Strength","sets":3,"iterations":[${rounds.joinToString()}]}]},
            "performedTrainingWorkoutVersion":1,"response":"InProgress","source":"ProgramEngine","startedAt":"2026-12-14T00:00:00Z","userId":5}"""
        val complete = "/mobile/api/me/workouts/content-history/program-engine/41/complete"
        val backend = LocalBackend { _, path ->
            when (path) {
                "/pe/plans/me?include=schedule" -> 200 to PlanData.SCHEDULE
                "/pe/tasks/41?include=action_obj-alternate_workouts" -> 200 to PlanData.WORKOUT
                "/mobile/api/me/workouts/content-history/program-engine/start-workout" -> 200 to started
                complete -> 200 to "{}"
                else -> null
            }
        }
        val (activity, tabs) = openTodaysWorkout(backend)
        clickText(activity.window.decorView, "Start workout")
        awaitDestination(tabs, R.id.meldeTraPlayerFragment)
        val player = { activity.window.decorView }
        val dialog = { ShadowDialog.getLatestDialog()?.window?.decorView ?: player() }
        assertEquals("Legs", activity.findViewById<TextView>(R.id.title_view)!!.text.toString())
        await(player) { it is TextView && it.text.toString() == "Strength × 3" }

        // Fit's dialog: Allow asks for its permissions.
        tapAncestor(await(dialog) { it is Button && it.text.toString() == "Allow" })
        assertTrue(Manifest.permission.ACTIVITY_RECOGNITION in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // Start; the first set counts its rest down, a tap skips the rest and the next tap completes the set.
        tapAncestor(await(player) { it.id == R.id.action_button })
        tap(player, "Set 1")
        tapAncestor(await(player) { it is TextView && it.text.toString() == "Rest" })
        tap(player, "Set 1")
        await(player) { it.contentDescription == "Set 1 completed" }

        // The bench's coach note: a tap on the coach's picture opens the note.
        activity.findViewById<RecyclerView>(R.id.exercise_iteration_recycler_view)!!.scrollToPosition(0)
        tapAncestor(await(player) { it.id == R.id.coach_avatar })
        await(dialog) { it is TextView && it.text.toString() == "Keep your back flat" }
        dialog().findViewById<View>(R.id.close_icon)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Edit: one more rep for the first set; the time field (none planned) stays hidden.
        tapAncestor(await(player) { it.id == R.id.exercise_edit })
        awaitDestination(tabs, R.id.meldeTraEditDialogFragment)
        await(dialog) { it.id == R.id.reps }.findViewById<View>(R.id.increment)!!.performClick()
        assertEquals(View.GONE, dialog().findViewById<View>(R.id.time)!!.visibility)
        close(dialog())
        awaitDestination(tabs, R.id.meldeTraPlayerFragment)

        // An alternative for the open sets: the card names it. The player has moved on to the next set's card (the row's), so back to the bench's first.
        activity.findViewById<RecyclerView>(R.id.exercise_iteration_recycler_view)!!.scrollToPosition(0)
        tapAncestor(await(player) { it.id == R.id.exercise_name_clicable_area })
        awaitDestination(tabs, R.id.aiExerciseAlternativesFragment)
        tapAncestor(await(dialog) { it is TextView && it.text.toString() == "Push-up" })
        tapAncestor(await(dialog) { it.id == R.id.choose_alternative })
        awaitDestination(tabs, R.id.meldeTraPlayerFragment)
        await(player) { it.id == R.id.exercise_name && (it as TextView).text.trim() == "Push-up" }

        // End workout with sets left: the revisit screen, then the rating and Save.
        activity.findViewById<RecyclerView>(R.id.exercises_recycler_view)!!.run { scrollToPosition(this.adapter!!.itemCount - 1) }
        tapAncestor(await(player) { it.id == R.id.exercise_quit })
        awaitDestination(tabs, R.id.meldeTraRevisitFragment)
        tapAncestor(await(player) { it.id == R.id.cancel_button })
        awaitDestination(tabs, R.id.meldeTraCompleteRatingFragment)
        // Save before a rating: the screen asks for one and completes nothing.
        tapAncestor(await(player) { it.id == R.id.log_workout_button })
        await(player) { it.id == R.id.rating_error }
        assertTrue(backend.requests.none { it == "PUT $complete" })
        tapAncestor(await(player) { it.id == R.id.star_four })
        tapAncestor(await(player) { it.id == R.id.log_workout_button })
        awaitDestination(tabs, R.id.planFragment)

        val body = backend.bodies[backend.requests.indexOf("PUT $complete")]
        assertTrue(body, body.contains(""""rating":4"""))
        assertTrue(body, Regex(""""repsPerformed":11[^}]*"resistancePerformed":60(\.0)?[^}]*"completed":true""").containsMatchIn(body))
        assertTrue(body, body.contains(""""performedExercise":{"id":2,"name":"Push-up""""))
    }

    /** The view under [root] that [fits], waiting (up to 15 s, running the main looper) until one shows. */
    private fun await(root: () -> View, fits: (View) -> Boolean): View {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            views(root()).firstOrNull { it.isShown && fits(it) }?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no such view shows")
    }

    private fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap(::views) ?: emptySequence())

    /** Taps the view described as [description] (a set's card). */
    private fun tap(root: () -> View, description: String) = tapAncestor(await(root) { it.contentDescription == description })

    /** Taps [view] as a finger does: its own or its nearest clickable parent's click. */
    private fun tapAncestor(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Closes a sheet by its toolbar's close button. */
    private fun close(root: View) = views(root).first { it is ImageButton && it.parent is androidx.appcompat.widget.Toolbar }.performClick()
}
