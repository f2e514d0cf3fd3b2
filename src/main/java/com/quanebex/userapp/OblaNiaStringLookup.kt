/*
 * Turns each LocalizationKey from the oblania config package into display text by looking up a
 * matching string resource through the UserApp's resources. The class is itself a function from
 * key to string, so callers can pass it or invoke it as a plain lambda. It holds no state beyond
 * the app reference and does no formatting, caching or fallback of its own.
 */
package com.quanebex.userapp

import com.norvorio.oblania.config.LocalizationKey

/** Maps workout player localization keys to the app's string resources. */
class OblaNiaStringLookup(
    private val userApp: UserApp
) : (LocalizationKey) -> String {

    /**
     * The when is an expression with no else branch, so it must cover every LocalizationKey value,
     * and adding a key upstream breaks compilation here until a branch is added. Each branch calls
     * getString with a compile-time R.string id and no format arguments, so any placeholder in a
     * resource reaches the caller unfilled. Strings are read on every call, not cached, so each
     * call returns whatever the app's Resources object gives at that moment.
     */
    override fun invoke(key: LocalizationKey): String = when (key) {
        // The error dialog's title, body and both buttons each have their own resource, so the
        // retry and dismiss labels can be worded independently.
        LocalizationKey.ErrorDialogTitle ->
            userApp.resources.getString(R.string.error_dialog_title)

        LocalizationKey.ErrorDialogBody ->
            userApp.resources.getString(R.string.error_dialog_body)

        LocalizationKey.ErrorDialogRetry ->
            userApp.resources.getString(R.string.error_dialog_retry)

        LocalizationKey.ErrorDialogDismiss ->
            userApp.resources.getString(R.string.error_dialog_dismiss)

        // Resource ids follow the key name in snake case; for example, ActionUndoLog reads
        // action_undo_log, so searching for that form finds the text to edit.
        LocalizationKey.ActionStart ->
            userApp.resources.getString(R.string.action_start)

        LocalizationKey.ActionDone ->
            userApp.resources.getString(R.string.action_done)

        // ActionLog and the later ActionLogged resolve to different resources, so changing one
        // text leaves the other untouched.
        LocalizationKey.ActionLog ->
            userApp.resources.getString(R.string.action_log)

        LocalizationKey.ActionUndoLog ->
            userApp.resources.getString(R.string.action_undo_log)

        LocalizationKey.ActionDeleteSet ->
            userApp.resources.getString(R.string.action_delete_set)

        LocalizationKey.ActionCancel ->
            userApp.resources.getString(R.string.action_cancel)

        // ActionLogSet and ActionStartSet are separate from ActionLog and ActionStart above; each
        // reads its own resource, so the set-level labels may differ from the generic ones.
        LocalizationKey.ActionLogSet ->
            userApp.resources.getString(R.string.action_log_set)

        LocalizationKey.ActionStartSet ->
            userApp.resources.getString(R.string.action_start_set)

        LocalizationKey.ActionSkipRest ->
            userApp.resources.getString(R.string.action_skip_rest)

        LocalizationKey.ActionLogged ->
            userApp.resources.getString(R.string.action_logged)

        LocalizationKey.LabelRest ->
            userApp.resources.getString(R.string.label_rest)

        LocalizationKey.ActionEndWorkout ->
            userApp.resources.getString(R.string.action_end_workout)

        // The text is returned as stored; if it is meant to include a name, the caller must insert
        // it, because no arguments are passed here.
        LocalizationKey.LabelRecommendedBy ->
            userApp.resources.getString(R.string.label_recommended_by)

        LocalizationKey.ActionReplace ->
            userApp.resources.getString(R.string.action_replace)

        LocalizationKey.WorkoutCompleted ->
            userApp.resources.getString(R.string.workout_completed)

        // The replace-exercise confirmation uses one resource each for the prompt, the warning and
        // the confirm and dismiss buttons. Each button also has an Ada-prefixed key with its own
        // ada_ resource, so the two variants share no text unless the resources do.
        LocalizationKey.ConfirmReplaceExercise ->
            userApp.resources.getString(R.string.confirm_replace_exercise)

        LocalizationKey.WarningReplaceExercise ->
            userApp.resources.getString(R.string.warning_replace_exercise)

        LocalizationKey.ActionConfirmReplace ->
            userApp.resources.getString(R.string.action_confirm_replace)

        LocalizationKey.AdaActionConfirmReplace ->
            userApp.resources.getString(R.string.ada_action_confirm_replace)

        LocalizationKey.ActionDismissReplace ->
            userApp.resources.getString(R.string.action_dismiss_replace)

        LocalizationKey.AdaActionDismissReplace ->
            userApp.resources.getString(R.string.ada_action_dismiss_replace)

        // The finish-workout confirmation follows the same layout as the replace flow above:
        // prompt, warning, confirm and dismiss, with Ada-prefixed twins for both buttons.
        LocalizationKey.ConfirmFinishWorkout ->
            userApp.resources.getString(R.string.confirm_finish_workout)

        LocalizationKey.WarningFinishWorkout ->
            userApp.resources.getString(R.string.warning_finish_workout)

        LocalizationKey.ActionConfirmFinishWorkout ->
            userApp.resources.getString(R.string.action_confirm_finish_workout)

        LocalizationKey.AdaActionConfirmFinishWorkout ->
            userApp.resources.getString(R.string.ada_action_confirm_finish_workout)

        LocalizationKey.ActionDismissFinishWorkout ->
            userApp.resources.getString(R.string.action_dismiss_finish_workout)

        LocalizationKey.AdaActionDismissFinishWorkout ->
            userApp.resources.getString(R.string.ada_action_dismiss_finish_workout)

        LocalizationKey.ActionDiscardWorkout ->
            userApp.resources.getString(R.string.action_discard_workout)

        LocalizationKey.AdaActionDiscardWorkout ->
            userApp.resources.getString(R.string.ada_action_discard_workout)

        // PercentIncline and LabelIncline further down are separate keys with separate resources.
        LocalizationKey.PercentIncline ->
            userApp.resources.getString(R.string.percent_incline)

        // The abbreviated and full repetitions labels come from two resources, so shortening one
        // does not affect the other.
        LocalizationKey.RepetitionsAbbr ->
            userApp.resources.getString(R.string.repetitions_abbr)

        LocalizationKey.LabelRepetitions ->
            userApp.resources.getString(R.string.label_repetitions)

        // The hour, minute and second labels are three separate lookups, and putting numbers
        // beside them is left to the caller.
        LocalizationKey.LabelTimeHour ->
            userApp.resources.getString(R.string.label_time_hour)

        LocalizationKey.LabelTimeMinute ->
            userApp.resources.getString(R.string.label_time_minute)

        LocalizationKey.LabelTimeSecond ->
            userApp.resources.getString(R.string.label_time_second)

        LocalizationKey.LabelIncline ->
            userApp.resources.getString(R.string.label_incline)

        LocalizationKey.LabelListMode ->
            userApp.resources.getString(R.string.label_list_mode)

        LocalizationKey.AddSet ->
            userApp.resources.getString(R.string.add_set)

        // The remaining and done prescription texts come back as stored; getString applies no
        // arguments, so any values must be inserted by whoever uses the result.
        LocalizationKey.PrescriptionRemaining ->
            userApp.resources.getString(R.string.prescription_remaining)

        LocalizationKey.PrescriptionDone ->
            userApp.resources.getString(R.string.prescription_done)

        // PlayLabel and PauseLabel are independent of AdaResume and AdaPause below, so the visible
        // and Ada-prefixed texts can differ.
        LocalizationKey.PlayLabel ->
            userApp.resources.getString(R.string.play_label)

        LocalizationKey.PauseLabel ->
            userApp.resources.getString(R.string.pause_label)

        // From here most keys carry the Ada prefix and map to resources with the ada_ prefix, kept
        // verbatim in both names.
        LocalizationKey.AdaMedia ->
            userApp.resources.getString(R.string.ada_media)

        LocalizationKey.AdaList ->
            userApp.resources.getString(R.string.ada_list)

        LocalizationKey.AdaToggleModeDescription ->
            userApp.resources.getString(R.string.ada_toggle_mode_description)

        LocalizationKey.AdaListFooterDescription ->
            userApp.resources.getString(R.string.ada_list_footer_description)

        LocalizationKey.AdaResume ->
            userApp.resources.getString(R.string.ada_resume)

        LocalizationKey.AdaPause ->
            userApp.resources.getString(R.string.ada_pause)

        LocalizationKey.AdaEndWorkout ->
            userApp.resources.getString(R.string.ada_end_workout)

        LocalizationKey.AdaLogged ->
            userApp.resources.getString(R.string.ada_logged)

        LocalizationKey.AdaExerciseCardCta ->
            userApp.resources.getString(R.string.ada_exercise_card_cta)

        LocalizationKey.AdaSelect ->
            userApp.resources.getString(R.string.ada_select)

        LocalizationKey.AdaExercise ->
            userApp.resources.getString(R.string.ada_exercise)

        LocalizationKey.AdaWorkoutSection ->
            userApp.resources.getString(R.string.ada_workout_section)

        LocalizationKey.AdaCaloriesBurned ->
            userApp.resources.getString(R.string.ada_calories_burned)

        LocalizationKey.AdaSelectedLabel ->
            userApp.resources.getString(R.string.ada_selected_label)

        LocalizationKey.AdaStartedLabel ->
            userApp.resources.getString(R.string.ada_started_label)

        LocalizationKey.AdaCompletedLabel ->
            userApp.resources.getString(R.string.ada_completed_label)

        LocalizationKey.AdaInactiveLabel ->
            userApp.resources.getString(R.string.ada_inactive_label)

        LocalizationKey.AdaWorkoutTimer ->
            userApp.resources.getString(R.string.ada_workout_timer)

        LocalizationKey.AdaHour ->
            userApp.resources.getString(R.string.ada_hour)

        // AdaMinutes and AdaMinute are two separate resources read with getString rather than
        // getQuantityString, so the caller chooses which key to request for a given count.
        LocalizationKey.AdaMinutes ->
            userApp.resources.getString(R.string.ada_minutes)

        LocalizationKey.AdaMinute ->
            userApp.resources.getString(R.string.ada_minute)

        LocalizationKey.AdaSeconds ->
            userApp.resources.getString(R.string.ada_seconds)

        LocalizationKey.AdaAddSet ->
            userApp.resources.getString(R.string.ada_add_set)

        // AdaLike and AdaUnlike are separate from the exercise-specific like keys below, so the
        // general and exercise texts are set independently.
        LocalizationKey.AdaLike ->
            userApp.resources.getString(R.string.ada_like)

        LocalizationKey.AdaUnlike ->
            userApp.resources.getString(R.string.ada_unlike)

        LocalizationKey.AdaLikeExerciseAction ->
            userApp.resources.getString(R.string.ada_like_exercise_action)

        LocalizationKey.AdaLikeExercise ->
            userApp.resources.getString(R.string.ada_like_exercise)

        LocalizationKey.AdaUnlikeExercise ->
            userApp.resources.getString(R.string.ada_unlike_exercise)

        LocalizationKey.AdaReplace ->
            userApp.resources.getString(R.string.ada_replace)

        LocalizationKey.LabelAlternativeExercises ->
            userApp.resources.getString(R.string.label_alternative_exercises)

        // The four equipment-swap keys each map to their own resource, and harder, easier,
        // original and equivalent share no string.
        LocalizationKey.SwapEquipmentHarder ->
            userApp.resources.getString(R.string.swap_equipment_harder)

        LocalizationKey.SwapEquipmentEasier ->
            userApp.resources.getString(R.string.swap_equipment_easier)

        LocalizationKey.SwapEquipmentOriginal ->
            userApp.resources.getString(R.string.swap_equipment_original)

        LocalizationKey.SwapEquipmentEquivalent ->
            userApp.resources.getString(R.string.swap_equipment_equivalent)

        LocalizationKey.EditExercisePrescription ->
            userApp.resources.getString(R.string.edit_exercise_prescription)

        LocalizationKey.EditLoggedExercise ->
            userApp.resources.getString(R.string.edit_logged_exercise)

        LocalizationKey.ExerciseTimer ->
            userApp.resources.getString(R.string.exercise_timer)

        LocalizationKey.InactiveExercise ->
            userApp.resources.getString(R.string.inactive_exercise)

        LocalizationKey.GenerateWorkoutUpdates ->
            userApp.resources.getString(R.string.generate_workout_updates)

        LocalizationKey.EditExerciseTumbler ->
            userApp.resources.getString(R.string.edit_exercise_tumbler)

        LocalizationKey.WorkoutStarting ->
            userApp.resources.getString(R.string.workout_starting)

        LocalizationKey.AdaCoachNotesFrom ->
            userApp.resources.getString(R.string.ada_coach_notes_from)

        // The left and right side labels each come in full and abbreviated forms, read from four
        // separate resources.
        LocalizationKey.LeftSideExercise ->
            userApp.resources.getString(R.string.left_side_exercise)

        LocalizationKey.RightSideExercise ->
            userApp.resources.getString(R.string.right_side_exercise)

        LocalizationKey.LeftSideExerciseAbbreviation ->
            userApp.resources.getString(R.string.left_side_exercise_abbreviation)

        LocalizationKey.RightSideExerciseAbbreviation ->
            userApp.resources.getString(R.string.right_side_exercise_abbreviation)

        // All branches above follow the snake-case naming; the next branch is the one exception.
        LocalizationKey.LabelExerciseSteps ->
            userApp.resources.getString(R.string.label_exercise_steps)

        // The coaching notes label maps to the coaching_notes resource.
        LocalizationKey.LabelCoachingNotes ->
            userApp.resources.getString(R.string.coaching_notes)
    }
}
