/*
 * Holds canned program-engine JSON for a member's plan, plus a helper that opens today's workout
 * from it. The schedule, workout and tip strings are built from shared constants: one pillar and
 * one set of task fields are spliced into every task, so changing a field there changes every
 * answer. Tests return these strings from their backend lambdas. openTodaysWorkout relies on the
 * schedule naming a task Leg day that the plan tab shows.
 */
package com.quanebex.userapp.start

import androidx.navigation.NavController
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivity

/** Starts signed in against [backend] (answering the plan with [PlanData]) and opens today's workout from the plan tab: home's tab navigation comes back. */
internal fun openTodaysWorkout(backend: LocalBackend): Pair<StartupActivity, NavController> {
    // The backend must answer the plan schedule with SCHEDULE, or there is no Leg day label to
    // click.
    val (activity, nav) = startSignedIn(backend)
    awaitDestination(nav, R.id.homeFragment)
    clickText(activity.window.decorView, "Leg day")
    // Returns the activity paired with the tab nav controller, not the root one, once that
    // controller reaches workout details. Callers await tab destinations on it.
    return (activity to tabNav(activity)).also { awaitDestination(it.second, R.id.workoutDetailsFragment) }
}

/** The program engine's answers for a member's plan (its JSON as the SDK's remote models read it): today holds a workout and a tip (an article). */
internal object PlanData {
    /**
     * One pillar, interpolated into every task through TASK_FIELDS.
     */
    private const val PILLAR = """{"id":1,"name":"Training","primary_color":"#1B1B1B","text_color":"#1B1B1B","dot_color":"#1B1B1B",
        "card_background_color":"#FFFFFF","card_primary_text_color":"#1B1B1B","card_secondary_text_color":"#555555",
        "card_label_background_color":"#EEEEEE","card_label_text_color":"#1B1B1B","details_header_background_color":"#FFFFFF",
        "details_label_background_color":"#EEEEEE","details_label_text_color":"#1B1B1B","is_showing_label":true}"""
    /**
     * These are the fields that follow each task's id, name and action. They have no leading
     * brace, so they can be spliced into any task object. Every task built from them is marked as
     * today, neither past nor future, and not completed.
     */
    private const val TASK_FIELDS = """"class_name":"task","description":"Full body","poster_url":null,"video_url":null,"creator_avatar":null,
        "creator_name":null,"coach_avatar":null,"coach_name":null,"assignment_id":null,"task_week":null,"task_date":"2026-12-14","task_int":null,
        "completed_int":null,"is_completed":false,"created_int":null,"updated_int":null,"is_today":true,"is_past":false,"is_future":false,
        "duration":"30 min","intensity":null,"location":null,"order_text":null,"equipment":null,"content_type":null,"appointment":null,"pillar":$PILLAR"""
    /**
     * Two tasks: 41 with the workout_af action and 42 with browser_internal. The same list fills
     * both the day's tasks and week_tasks.
     */
    private const val TASKS = """{"id":41,"name":"Leg day","action":{"ident":"workout_af"},$TASK_FIELDS},
        {"id":42,"name":"Drink water","action":{"ident":"browser_internal"},$TASK_FIELDS}"""

    /** GET /pe/plans/me?include=schedule */
    const val SCHEDULE = """{"id":7,"name":"Strength","class_name":null,"created_int":null,"equipment":null,"plan_fitness_goals":null,"plan_pains":null,
        "plan_pains_custom":null,"plan_workout_locations":null,"primary_goal":null,"updated_int":null,"brand_ident":null,"plan_program_ids":null,
        "week_task_ids":null,"summary":null,"schedule":{"days":[{"ident":"2026-12-14","is_future":false,"is_past":false,"is_today":true,
        "pillars":null,"short":"M","tasks":[$TASKS],"weekday":"Mon","weekday_full":"Monday"}],"next_week":null,"next_week_ident":null,
        "prev_week":null,"prev_week_ident":null,"start_date":"2026-12-14","stop_date":"2026-12-20","timezone":"UTC","week_tasks":[$TASKS],"week_title":"Dec 14"}}"""

    /** GET /pe/tasks/41?include=action_obj-alternate_workouts */
    const val WORKOUT = """{"id":41,"name":"Leg day","is_started":false,"action":{"ident":"workout_af","workout_af":{"action_id":9,
        "cta_complete_text":"Done","cta_pending_text":"Start workout"}},$TASK_FIELDS}"""

    /** GET /pe/tasks/42?include=action_obj-program_name */
    const val TIP = """{"id":42,"name":"Drink water","start_str":null,"program_id":null,"program_name":null,"action":{"ident":"browser_internal",
        "browser_internal":{"action_url":null,"cta_complete_text":"Done","cta_pending_text":"Mark as done"}},$TASK_FIELDS}"""
}
