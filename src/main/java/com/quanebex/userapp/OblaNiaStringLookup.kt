package com.quanebex.userapp

import com.norvorio.oblania.config.LocalizationKey

/** Maps workout player localization keys to the app's string resources. */
class OblaNiaStringLookup(
    private val userApp: UserApp
) : (LocalizationKey) -> String {

    /**
     * The `when` has no `else`, so it must cover every LocalizationKey. A key added to the enum
     * won't compile until it is mapped here. Strings are read from resources on every call, so a
     * configuration or locale change shows up on the next lookup. A resource id that no longer
     * exists throws Resources.NotFoundException at call time.
     */
    override fun invoke(key: LocalizationKey): String = when (key) {
        // The four error dialog keys (title, body, retry, dismiss) map one-to-one onto the
        // error_dialog_* resources. Keep those resource names in step when renaming.
        LocalizationKey.ERROR_DIALOG_TITLE ->
            userApp.resources.getString(R.string.error_dialog_title)

        LocalizationKey.ERROR_DIALOG_BODY ->
            userApp.resources.getString(R.string.error_dialog_body)

        LocalizationKey.ERROR_DIALOG_RETRY ->
            userApp.resources.getString(R.string.error_dialog_retry)

        LocalizationKey.ERROR_DIALOG_DISMISS ->
            userApp.resources.getString(R.string.error_dialog_dismiss)

        // Most BUTTON_* keys map to action_* resources rather than button_* ones. Search by the
        // resource name, not the key name, when tracing a label.
        LocalizationKey.BUTTON_START ->
            userApp.resources.getString(R.string.action_start)

        LocalizationKey.BUTTON_DONE ->
            userApp.resources.getString(R.string.action_done)

        LocalizationKey.BUTTON_LOG ->
            userApp.resources.getString(R.string.action_log)

        LocalizationKey.BUTTON_UNDO_LOG ->
            userApp.resources.getString(R.string.action_undo_log)

        LocalizationKey.BUTTON_DELETE_SET ->
            userApp.resources.getString(R.string.action_delete_set)

        LocalizationKey.BUTTON_CANCEL ->
            userApp.resources.getString(R.string.action_cancel)

        LocalizationKey.BUTTON_LOG_SET ->
            userApp.resources.getString(R.string.action_log_set)

        LocalizationKey.BUTTON_START_SET ->
            userApp.resources.getString(R.string.action_start_set)

        LocalizationKey.BUTTON_SKIP_REST ->
            userApp.resources.getString(R.string.action_skip_rest)

        LocalizationKey.BUTTON_LOGGED ->
            userApp.resources.getString(R.string.action_logged)

        // LABEL_REST is the only LABEL_* key in this block. It sits among the button keys and maps
        // to label_rest.
        LocalizationKey.LABEL_REST ->
            userApp.resources.getString(R.string.label_rest)

        LocalizationKey.BUTTON_END_WORKOUT ->
            userApp.resources.getString(R.string.action_end_workout)

        LocalizationKey.LABEL_RECOMMENDED_BY ->
            userApp.resources.getString(R.string.label_recommended_by)

        LocalizationKey.BUTTON_REPLACE ->
            userApp.resources.getString(R.string.action_replace)

        // These keys back the replace-exercise confirmation. Each visible button string has an
        // ADA_ counterpart mapped to an ada_ resource, and the two must be edited together.
        LocalizationKey.WORKOUT_COMPLETED ->
            userApp.resources.getString(R.string.workout_completed)

        LocalizationKey.CONFIRM_REPLACE_EXERCISE ->
            userApp.resources.getString(R.string.confirm_replace_exercise)

        LocalizationKey.WARNING_REPLACE_EXERCISE ->
            userApp.resources.getString(R.string.warning_replace_exercise)

        LocalizationKey.BUTTON_CONFIRM_REPLACE ->
            userApp.resources.getString(R.string.action_confirm_replace)

        LocalizationKey.ADA_BUTTON_CONFIRM_REPLACE ->
            userApp.resources.getString(R.string.ada_action_confirm_replace)

        LocalizationKey.BUTTON_DISMISS_REPLACE ->
            userApp.resources.getString(R.string.action_dismiss_replace)

        LocalizationKey.ADA_BUTTON_DISMISS_REPLACE ->
            userApp.resources.getString(R.string.ada_action_dismiss_replace)

        // The finish-workout confirmation follows the same pairing: each BUTTON_* key has an
        // ADA_BUTTON_* partner. Discard has its own pair below.
        LocalizationKey.CONFIRM_FINISH_WORKOUT ->
            userApp.resources.getString(R.string.confirm_finish_workout)

        LocalizationKey.WARNING_FINISH_WORKOUT ->
            userApp.resources.getString(R.string.warning_finish_workout)

        LocalizationKey.BUTTON_CONFIRM_FINISH_WORKOUT ->
            userApp.resources.getString(R.string.action_confirm_finish_workout)

        LocalizationKey.ADA_BUTTON_CONFIRM_FINISH_WORKOUT ->
            userApp.resources.getString(R.string.ada_action_confirm_finish_workout)

        LocalizationKey.BUTTON_DISMISS_FINISH_WORKOUT ->
            userApp.resources.getString(R.string.action_dismiss_finish_workout)

        LocalizationKey.ADA_BUTTON_DISMISS_FINISH_WORKOUT ->
            userApp.resources.getString(R.string.ada_action_dismiss_finish_workout)

        LocalizationKey.BUTTON_DISCARD_WORKOUT ->
            userApp.resources.getString(R.string.action_discard_workout)

        LocalizationKey.ADA_BUTTON_DISCARD_WORKOUT ->
            userApp.resources.getString(R.string.ada_action_discard_workout)

        // UNIT_* keys return unit text such as the incline percent and the repetitions
        // abbreviation, not full labels.
        LocalizationKey.UNIT_PERCENT_INCLINE ->
            userApp.resources.getString(R.string.percent_incline)

        LocalizationKey.UNIT_REPS_ABBR ->
            userApp.resources.getString(R.string.repetitions_abbr)

        LocalizationKey.LABEL_REPS ->
            userApp.resources.getString(R.string.label_repetitions)

        // The hour, minute and second labels use label_time_* resources, unlike the other LABEL_*
        // keys.
        LocalizationKey.LABEL_HOURS ->
            userApp.resources.getString(R.string.label_time_hour)

        LocalizationKey.LABEL_MINUTES ->
            userApp.resources.getString(R.string.label_time_minute)

        LocalizationKey.LABEL_SECONDS ->
            userApp.resources.getString(R.string.label_time_second)

        LocalizationKey.LABEL_INCLINE ->
            userApp.resources.getString(R.string.label_incline)

        LocalizationKey.LABEL_LIST_MODE ->
            userApp.resources.getString(R.string.label_list_mode)

        LocalizationKey.ADD_SET ->
            userApp.resources.getString(R.string.add_set)

        LocalizationKey.PRESCRIPTION_REMAINING ->
            userApp.resources.getString(R.string.prescription_remaining)

        LocalizationKey.PRESCRIPTION_DONE ->
            userApp.resources.getString(R.string.prescription_done)

        // Play and pause map to resources with a trailing _label suffix, unlike the action_*
        // pattern used by the other buttons.
        LocalizationKey.BUTTON_PLAY ->
            userApp.resources.getString(R.string.play_label)

        LocalizationKey.BUTTON_PAUSE ->
            userApp.resources.getString(R.string.pause_label)

        LocalizationKey.ADA_MEDIA_AREA ->
            userApp.resources.getString(R.string.ada_media)

        LocalizationKey.ADA_EXERCISE_LIST ->
            userApp.resources.getString(R.string.ada_list)

        LocalizationKey.ADA_TOGGLE_MODE ->
            userApp.resources.getString(R.string.ada_toggle_mode_description)

        LocalizationKey.ADA_LIST_FOOTER ->
            userApp.resources.getString(R.string.ada_list_footer_description)

        LocalizationKey.ADA_RESUME ->
            userApp.resources.getString(R.string.ada_resume)

        LocalizationKey.ADA_PAUSE ->
            userApp.resources.getString(R.string.ada_pause)

        LocalizationKey.ADA_END_WORKOUT ->
            userApp.resources.getString(R.string.ada_end_workout)

        LocalizationKey.ADA_LOGGED ->
            userApp.resources.getString(R.string.ada_logged)

        LocalizationKey.ADA_EXERCISE_CARD ->
            userApp.resources.getString(R.string.ada_exercise_card_cta)

        LocalizationKey.ADA_SELECT ->
            userApp.resources.getString(R.string.ada_select)

        LocalizationKey.ADA_EXERCISE ->
            userApp.resources.getString(R.string.ada_exercise)

        LocalizationKey.ADA_WORKOUT_SECTION ->
            userApp.resources.getString(R.string.ada_workout_section)

        LocalizationKey.ADA_CALORIES_BURNED ->
            userApp.resources.getString(R.string.ada_calories_burned)

        LocalizationKey.ADA_SELECTED ->
            userApp.resources.getString(R.string.ada_selected_label)

        LocalizationKey.ADA_STARTED ->
            userApp.resources.getString(R.string.ada_started_label)

        LocalizationKey.ADA_COMPLETED ->
            userApp.resources.getString(R.string.ada_completed_label)

        LocalizationKey.ADA_INACTIVE ->
            userApp.resources.getString(R.string.ada_inactive_label)

        LocalizationKey.ADA_WORKOUT_TIMER ->
            userApp.resources.getString(R.string.ada_workout_timer)

        // ADA_HOUR has only one form, while minutes and seconds have their own keys. ADA_MINUTES
        // and ADA_MINUTE are separate keys, so the caller picks singular or plural, not this
        // lookup.
        LocalizationKey.ADA_HOUR ->
            userApp.resources.getString(R.string.ada_hour)

        LocalizationKey.ADA_MINUTES ->
            userApp.resources.getString(R.string.ada_minutes)

        LocalizationKey.ADA_MINUTE ->
            userApp.resources.getString(R.string.ada_minute)

        LocalizationKey.ADA_SECONDS ->
            userApp.resources.getString(R.string.ada_seconds)

        LocalizationKey.ADA_ADD_SET ->
            userApp.resources.getString(R.string.ada_add_set)

        LocalizationKey.ADA_LIKE ->
            userApp.resources.getString(R.string.ada_like)

        LocalizationKey.ADA_UNLIKE ->
            userApp.resources.getString(R.string.ada_unlike)

        LocalizationKey.ADA_LIKE_EXERCISE_ACTION ->
            userApp.resources.getString(R.string.ada_like_exercise_action)

        LocalizationKey.ADA_LIKE_EXERCISE ->
            userApp.resources.getString(R.string.ada_like_exercise)

        LocalizationKey.ADA_UNLIKE_EXERCISE ->
            userApp.resources.getString(R.string.ada_unlike_exercise)

        LocalizationKey.ADA_REPLACE ->
            userApp.resources.getString(R.string.ada_replace)

        // This key's resource name differs from the key name. The string shown for
        // LABEL_COACHING_NOTES is whatever label_alternative_exercises holds.
        LocalizationKey.LABEL_COACHING_NOTES ->
            userApp.resources.getString(R.string.label_alternative_exercises)

        // The four swap-equipment keys map to swap_equipment_* resources with matching suffixes.
        LocalizationKey.SWAP_EQUIPMENT_HARDER ->
            userApp.resources.getString(R.string.swap_equipment_harder)

        LocalizationKey.SWAP_EQUIPMENT_EASIER ->
            userApp.resources.getString(R.string.swap_equipment_easier)

        LocalizationKey.SWAP_EQUIPMENT_ORIGINAL ->
            userApp.resources.getString(R.string.swap_equipment_original)

        LocalizationKey.SWAP_EQUIPMENT_EQUIVALENT ->
            userApp.resources.getString(R.string.swap_equipment_equivalent)

        // TITLE_* keys map to resources without the title_ prefix.
        LocalizationKey.TITLE_EDIT_EXERCISE_PRESCRIPTION ->
            userApp.resources.getString(R.string.edit_exercise_prescription)

        LocalizationKey.TITLE_EDIT_LOGGED_EXERCISE ->
            userApp.resources.getString(R.string.edit_logged_exercise)

        LocalizationKey.TITLE_EXERCISE_TIMER ->
            userApp.resources.getString(R.string.exercise_timer)

        LocalizationKey.TITLE_INACTIVE_EXERCISE ->
            userApp.resources.getString(R.string.inactive_exercise)

        LocalizationKey.TITLE_GENERATE_WORKOUT_UPDATES ->
            userApp.resources.getString(R.string.generate_workout_updates)

        LocalizationKey.TITLE_EDIT_EXERCISE_TUMBLER ->
            userApp.resources.getString(R.string.edit_exercise_tumbler)

        LocalizationKey.TITLE_WORKOUT_STARTING ->
            userApp.resources.getString(R.string.workout_starting)

        LocalizationKey.ADA_COACH_NOTES_FROM ->
            userApp.resources.getString(R.string.ada_coach_notes_from)

        LocalizationKey.LEFT_SIDE_EXERCISE ->
            userApp.resources.getString(R.string.left_side_exercise)

        LocalizationKey.RIGHT_SIDE_EXERCISE ->
            userApp.resources.getString(R.string.right_side_exercise)

        // The abbreviation keys are separate resources from the full left and right side strings,
        // so each must be translated on its own.
        LocalizationKey.LEFT_SIDE_EXERCISE_ABBREVIATION ->
            userApp.resources.getString(R.string.left_side_exercise_abbreviation)

        LocalizationKey.RIGHT_SIDE_EXERCISE_ABBREVIATION ->
            userApp.resources.getString(R.string.right_side_exercise_abbreviation)

        LocalizationKey.EXERCISE_STEPS_TITLE ->
            userApp.resources.getString(R.string.label_exercise_steps)

        // EXERCISE_Notes maps to coaching_notes, while LABEL_COACHING_NOTES above does not.
        LocalizationKey.EXERCISE_Notes ->
            userApp.resources.getString(R.string.coaching_notes)
    }
}
