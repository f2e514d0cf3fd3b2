package com.quanebex.userapp

import com.norvorio.programenginesdk.config.LocalizationKey

/**
 * Resolves each SDK LocalizationKey to a string from the app's own resources, so SDK screens
 * follow the device locale the app resources are built for. An instance of this class is passed
 * where the SDK expects a plain function from key to text.
 */
class ProgramEngineLocalizer(private val app: UserApp) : (LocalizationKey) -> String {
    /**
     * The when is used as an expression over an enum, so it must be exhaustive: if the SDK adds a
     * LocalizationKey value, this stops compiling until a branch is added here, rather than
     * falling back to some default text at runtime. Each call reads the resources again and
     * nothing is cached, so a configuration change is picked up by the next lookup.
     */
    override fun invoke(p1: LocalizationKey): String = when (p1) {
        // Text is read through the application's resources, not an activity's, so the strings
        // follow the locale configuration the application object holds.
        LocalizationKey.TODAYS_TASKS_TITLE -> app.resources.getString(R.string.todays_tasks)
        LocalizationKey.LOG_ACTIVITY_TITLE -> app.resources.getString(R.string.log_activity)
        LocalizationKey.LOG_WEIGHT_TITLE -> app.resources.getString(R.string.log_weight)
        LocalizationKey.CANCEL -> app.resources.getString(R.string.cancel)
        LocalizationKey.TEXT_REMAINING_BUTTON -> app.resources.getString(R.string.remaining_button_title)
        LocalizationKey.TEXT_NO -> app.resources.getString(R.string.no)
        LocalizationKey.TEXT_YES -> app.resources.getString(R.string.yes)
        LocalizationKey.TEXT_DONE -> app.resources.getString(R.string.done)
        LocalizationKey.TEXT_RECOMMENDED_BY -> app.resources.getString(R.string.recommended_by)
        LocalizationKey.TEXT_CREATED_BY -> app.resources.getString(R.string.created_by)
        LocalizationKey.TEXT_EQUIPMENT -> app.resources.getString(R.string.equipment)
        // The key and resource names differ here: SUPERSET_WORKOUT reads workout_preview, while
        // TITLE_SUPERSET_WORKOUT further down reads workout. The key names alone do not give the
        // text, so check the resource name before changing either branch.
        LocalizationKey.SUPERSET_WORKOUT -> app.resources.getString(R.string.workout_preview)
        LocalizationKey.WORKOUT_EACH -> app.resources.getString(R.string.each)
        // The three COMING_SOON_TITLE keys each map to their own resource, so the text for each
        // title is kept in a separate string.
        LocalizationKey.COMING_SOON_TITLE_1 -> app.resources.getString(R.string.coming_soon_title1)
        LocalizationKey.COMING_SOON_TITLE_2 -> app.resources.getString(R.string.coming_soon_title2)
        LocalizationKey.COMING_SOON_TITLE_3 -> app.resources.getString(R.string.coming_soon_title3)
        LocalizationKey.COMING_SOON_SUBTITLE -> app.resources.getString(R.string.coming_soon_subtitle)
        LocalizationKey.COMING_SOON_CTA -> app.resources.getString(R.string.go_back_for_now)
        LocalizationKey.TEXT_MARK_COMPLETED -> app.resources.getString(R.string.mark_completed)
        LocalizationKey.ALTERNATIVE_WORKOUTS_TITLE -> app.resources.getString(R.string.alternative_workouts_title)
        // ADA_ keys map to ada_ resources, which supply accessibility text. They live alongside
        // the visible labels but are separate resources, so changing a label does not change the
        // matching spoken text.
        LocalizationKey.ADA_CLOSE_VIDEO -> app.resources.getString(R.string.ada_close_video)
        LocalizationKey.ADA_SELECTED_DATE_IS -> app.resources.getString(R.string.ada_selected_date_is)
        LocalizationKey.ADA_CHOOSE -> app.resources.getString(R.string.ada_choose)
        LocalizationKey.ADA_MARK_AS_DONE -> app.resources.getString(R.string.ada_mark_as_done)
        LocalizationKey.ADA_MARK_AS_NOT_DONE -> app.resources.getString(R.string.ada_mark_as_not_done)
        LocalizationKey.ADA_TIP_IMAGE -> app.resources.getString(R.string.ada_tip_image)
        LocalizationKey.ADA_TAP_TO_CLOSE_IMAGE -> app.resources.getString(R.string.ada_tap_to_close_image)
        LocalizationKey.ADA_EDIT -> app.resources.getString(R.string.ada_edit)
        LocalizationKey.ADA_WORKOUT_DONE -> app.resources.getString(R.string.ada_workout_done)
        LocalizationKey.ADA_WORKOUT_NOT_DONE -> app.resources.getString(R.string.ada_workout_not_done)
        LocalizationKey.ADA_VIDEO_FOR -> app.resources.getString(R.string.ada_video_for)
        LocalizationKey.TEXT_WORKOUT_DURATION -> app.resources.getString(R.string.workout_duration)
        LocalizationKey.TEXT_WORKOUT_INTENSITY -> app.resources.getString(R.string.workout_intensity)
        LocalizationKey.TEXT_WORKOUT_LOCATION -> app.resources.getString(R.string.workout_location)
        LocalizationKey.TEXT_WORKOUT_START_TIME -> app.resources.getString(R.string.workout_start_time)
        LocalizationKey.ADA_OPEN_IMAGE -> app.resources.getString(R.string.ada_open_image)
        LocalizationKey.TEXT_BODY_FOCUS -> app.resources.getString(R.string.body_focus)
        LocalizationKey.APPOINTMENT_PT_OR_FC_TITLE -> app.resources.getString(R.string.appointment_pt_or_fc_title)
        LocalizationKey.APPOINTMENT_CARD_DESCRIPTION -> app.resources.getString(R.string.appointment_card_description)
        LocalizationKey.APPOINTMENT_CARD_DESCRIPTION_WITHOUT_COACH -> app.resources.getString(R.string.appointment_card_description_without_coach)
        LocalizationKey.APPOINTMENT_DETAILS_ADDED_BY -> app.resources.getString(R.string.appointment_details_added_by)
        LocalizationKey.APPOINTMENT_DETAILS_COACHED_BY -> app.resources.getString(R.string.appointment_details_coached_by)
        LocalizationKey.APPOINTMENT_DETAILS_DEFAULT_COACH -> app.resources.getString(R.string.appointment_details_default_coach)
        LocalizationKey.APPOINTMENT_DETAILS_TIME -> app.resources.getString(R.string.appointment_details_time)
        LocalizationKey.APPOINTMENT_DETAILS_LOCATION -> app.resources.getString(R.string.appointment_details_location)
        LocalizationKey.APPOINTMENT_DETAILS_DURATION -> app.resources.getString(R.string.appointment_details_duration)
        // The value is returned as stored, with no format arguments supplied. Any placeholders in
        // a format resource like this one are filled in by whoever receives the string.
        LocalizationKey.APPOINTMENT_DETAILS_START_TIME_FORMAT -> app.resources.getString(R.string.appointment_details_start_time_format)
        LocalizationKey.APPOINTMENT_DETAILS_DID_NOT_COMPLETE -> app.resources.getString(R.string.appointment_details_did_not_complete)
        LocalizationKey.APPOINTMENT_DETAILS_REMOVE_WORKOUT -> app.resources.getString(R.string.appointment_details_remove_workout)
        LocalizationKey.APPOINTMENT_DETAILS_COACH_DETAILS -> app.resources.getString(R.string.appointment_details_coach_details)
        LocalizationKey.APPOINTMENT_DETAILS_GYM_STAFF -> app.resources.getString(R.string.appointment_details_gym_staff)
        LocalizationKey.REMOVE_WORKOUT_DIALOG_TITLE -> app.resources.getString(R.string.remove_workout_dialog_title)
        LocalizationKey.REMOVE_WORKOUT_DIALOG_TEXT -> app.resources.getString(R.string.remove_workout_dialog_text)
        LocalizationKey.TEXT_GYM -> app.resources.getString(R.string.gym)
        LocalizationKey.SUMMARY_WORKOUT_TITLE -> app.resources.getString(R.string.workout_summary)
        LocalizationKey.DRAWER_EXERCISE_DETAILS -> app.resources.getString(R.string.exercise_details)
        LocalizationKey.DONE_CUSTOMIZING_WORKOUT -> app.resources.getString(R.string.done_customizing_workout)
        LocalizationKey.ADD_CUSTOM_WORKOUT -> app.resources.getString(R.string.add_custom_workout)
        LocalizationKey.TEXT_SET -> app.resources.getString(R.string.set)
        LocalizationKey.TEXT_SETS_ABBREVIATION -> app.resources.getString(R.string.exercise_label_sets_abbr)
        LocalizationKey.TEXT_DURATION_SECOND_ABBREVIATION -> app.resources.getString(R.string.exercise_label_duration_second_abbr)
        LocalizationKey.TEXT_DURATION_MINUTE_ABBREVIATION -> app.resources.getString(R.string.exercise_label_duration_minute_abbr)
        LocalizationKey.TEXT_REPETITION_ABBREVIATION -> app.resources.getString(R.string.exercise_label_repetition_abbr)
        LocalizationKey.TEXT_SHOW_MORE -> app.resources.getString(R.string.show_more_text)
        LocalizationKey.TEXT_REST -> app.resources.getString(R.string.exercise_label_rest)
        LocalizationKey.TEXT_INCLINE -> app.resources.getString(R.string.exercise_label_incline)
        LocalizationKey.RATE_WORKOUT_TASK_TITLE -> app.resources.getString(R.string.rate_task_title_workout_complete)
        LocalizationKey.RATE_WORKOUT_TASK_TITLE_CONGRATS -> app.resources.getString(R.string.rate_task_title_congrats)
        LocalizationKey.RATE_WORKOUT_TASK_HEADER_HELP_US_IMPROVE -> app.resources.getString(R.string.rate_task_help_us_improve)
        LocalizationKey.RATE_WORKOUT_TASK_HEADER_DID_YOU_ENJOY -> app.resources.getString(R.string.rate_task_did_you_enjoy_the_workout)
        LocalizationKey.RATE_WORKOUT_TASK_ENJOY_REQUIRED -> app.resources.getString(R.string.rate_task_required)
        LocalizationKey.RATE_WORKOUT_TASK_HEADER_HOW_DIFFICULT -> app.resources.getString(R.string.rate_task_how_difficult_was_the_workout)
        // The hardness keys do not match the resource names: NO reads rate_task_too_easy, MEH
        // reads rate_task_just_right and YES reads rate_task_too_hard. Keep this pairing if you
        // rename anything.
        LocalizationKey.RATE_WORKOUT_TASK_HEADER_HARDNESS_NO -> app.resources.getString(R.string.rate_task_too_easy)
        LocalizationKey.RATE_WORKOUT_TASK_HEADER_HARDNESS_MEH -> app.resources.getString(R.string.rate_task_just_right)
        LocalizationKey.RATE_WORKOUT_TASK_HEADER_HARDNESS_YES -> app.resources.getString(R.string.rate_task_too_hard)
        // ACTIVITY_TASK_SAVE reuses the resource named for the rate task.
        LocalizationKey.ACTIVITY_TASK_SAVE -> app.resources.getString(R.string.rate_task_save)
        LocalizationKey.ERROR_NOT_YOU -> app.resources.getString(R.string.it_is_not_you)
        LocalizationKey.ERROR_UNKNOWN -> app.resources.getString(R.string.something_went_wrong)
        LocalizationKey.ERROR_RETRY_BUTTON -> app.resources.getString(R.string.retry)
        LocalizationKey.ERROR_CLOSE -> app.resources.getString(R.string.close)
        LocalizationKey.ADA_DETAILS -> app.resources.getString(R.string.ada_open_the_workout_details)
        LocalizationKey.ADA_CUSTOMIZE -> app.resources.getString(R.string.ada_create_custom_workout)
        LocalizationKey.ADA_SUMMARY -> app.resources.getString(R.string.ada_open_the_workout_summary)
        // TEXT_ESTIMATED_MINUTES returns the general minutes resource.
        LocalizationKey.TEXT_ESTIMATED_MINUTES -> app.resources.getString(R.string.minutes)
        LocalizationKey.ADA_CANCEL -> app.resources.getString(R.string.ada_close)
        LocalizationKey.TITLE_SUPERSET_WORKOUT -> app.resources.getString(R.string.workout)
        LocalizationKey.ADA_CREATE_WORKOUT_PREVIEW -> app.resources.getString(R.string.ada_create_workout_preview)
        LocalizationKey.ADA_GENERATE_WORKOUT_UPDATES -> app.resources.getString(R.string.ada_generate_workout_updates)
        LocalizationKey.ADA_EXPAND_DESCRIPTION -> app.resources.getString(R.string.ada_expand_description)
        LocalizationKey.ADA_COLLAPSE_DESCRIPTION -> app.resources.getString(R.string.ada_collapse_description)
        LocalizationKey.ADA_WORKOUT_DETAILS -> app.resources.getString(R.string.ada_workout_details)
        LocalizationKey.ADA_CUSTOMIZE_WORKOUT -> app.resources.getString(R.string.ada_customize_workout)
        LocalizationKey.ADA_OPEN_WORKOUT_CUSTOMIZER -> app.resources.getString(R.string.ada_open_workout_customizer)
        LocalizationKey.ADA_PLAYER_WORKOUT_SECTION -> app.resources.getString(R.string.ada_player_workout_section)
        LocalizationKey.ADA_PLAYER_EXERCISE -> app.resources.getString(R.string.ada_player_exercise)
        LocalizationKey.ADA_OPEN_EXERCISE_PREVIEW -> app.resources.getString(R.string.ada_open_exercise_preview)
        LocalizationKey.ADA_DATE_PICKER_NEXT_WEEK -> app.resources.getString(R.string.ada_see_next_week)
        LocalizationKey.ADA_DATE_PICKER_PREVIOUS_WEEK -> app.resources.getString(R.string.ada_see_previous_week)
        LocalizationKey.ADA_VIDEO_PLAYER_EXERCISE -> app.resources.getString(R.string.ada_exercise_video_player_description)
        // The string is returned as stored, so whoever receives it supplies the rating value.
        LocalizationKey.ADA_RATE_TASK_SCALE_RATING_FORMAT -> app.resources.getString(R.string.ada_rating_selected)
        LocalizationKey.ADA_RATE_TASK_SELECT_RATING -> app.resources.getString(R.string.ada_action_rating_select)
        LocalizationKey.ADA_RATE_TASK_SAVE_OR_DONE -> app.resources.getString(R.string.ada_actions_save_see_summary)
        LocalizationKey.ADA_RATING_NOT_SELECTED -> app.resources.getString(R.string.ada_rating_save_not_enabled)
        LocalizationKey.ADA_DID_NOT_LIKE_RATING -> app.resources.getString(R.string.ada_workout_not_liked)
        LocalizationKey.ADA_LIKE_RATING_SELECTED -> app.resources.getString(R.string.ada_workout_liked)
        LocalizationKey.ADA_DID_NOT_LIKE -> app.resources.getString(R.string.ada_action_unlike)
        LocalizationKey.ADA_DID_LIKE -> app.resources.getString(R.string.ada_action_like)
        LocalizationKey.ADA_CARD_COLLAPSE_ACTION -> app.resources.getString(R.string.ada_action_collapse_the_exercise_card)
        LocalizationKey.ADA_EXPAND_CARD -> app.resources.getString(R.string.ada_action_expand_the_exercise_card)
        LocalizationKey.CUSTOMIZER_SECTION_TYPE_TITLE -> app.resources.getString(R.string.customizer_section_type)
        LocalizationKey.CUSTOMIZER_SECTION_EQUIPMENT_TITLE -> app.resources.getString(R.string.customizer_section_equipment)
        LocalizationKey.CUSTOMIZER_SECTION_PROGRAM_TITLE -> app.resources.getString(R.string.customizer_section_program)
        LocalizationKey.CUSTOMIZER_SECTION_BODY_FOCUS_TITLE -> app.resources.getString(R.string.customizer_section_body_focus)
        LocalizationKey.CUSTOMIZER_TYPE_CARDIO_TITLE -> app.resources.getString(R.string.customizer_type_cardio)
        LocalizationKey.CUSTOMIZER_TYPE_STRENGTH_TITLE -> app.resources.getString(R.string.customizer_type_strength)
        LocalizationKey.CUSTOMIZER_TYPE_RECOVERY_TITLE -> app.resources.getString(R.string.customizer_type_recovery)
        LocalizationKey.TEXT_OPEN_PDF -> app.resources.getString(R.string.open_pdf)
        LocalizationKey.TEXT_HISTORY_BUTTON -> app.resources.getString(R.string.history_button_title)
        // The MOVE_TASK_DIALOG keys read resources named repeat_dialog, so the key and resource
        // names are not the same here.
        LocalizationKey.MOVE_TASK_DIALOG_TITLE -> app.resources.getString(R.string.repeat_dialog_title)
        LocalizationKey.MOVE_TASK_DIALOG_NOTE -> app.resources.getString(R.string.repeat_dialog_note)
        LocalizationKey.MOVE_TASK_DIALOG_CONFIRM -> app.resources.getString(R.string.repeat_dialog_confirm)
        LocalizationKey.ADA_MOVE_TASK_DIALOG_CONFIRM -> app.resources.getString(R.string.ada_repeat_dialog_confirm)
        LocalizationKey.MOVE_TASK_DIALOG_CANCEL -> app.resources.getString(R.string.repeat_dialog_cancel)
        LocalizationKey.ADA_MOVE_TASK_DIALOG_CANCEL -> app.resources.getString(R.string.ada_repeat_dialog_cancel)
        LocalizationKey.TEXT_PREVIOUS_WEEK -> app.resources.getString(R.string.action_previous_week)
        LocalizationKey.TEXT_NEXT_WEEK -> app.resources.getString(R.string.action_next_week)
        LocalizationKey.TEXT_COMPLETED_ON -> app.resources.getString(R.string.completed_on)
        LocalizationKey.TEXT_EXERCISES_INCOMPLETE -> app.resources.getString(R.string.exercises_incomplete)
        LocalizationKey.ADA_SHOWING_WEEK_FROM -> app.resources.getString(R.string.ada_showing_week_from)
        LocalizationKey.ADA_SHOWING_WEEK_TO -> app.resources.getString(R.string.ada_showing_week_to)
        LocalizationKey.TEXT_CREATING_WORKOUT -> app.resources.getString(R.string.workout_creating)
        LocalizationKey.ACTION_DELETE_WORKOUT -> app.resources.getString(R.string.delete_workout)
        LocalizationKey.ADA_WORKOUT_MENU -> app.resources.getString(R.string.ada_workout_menu)
        LocalizationKey.ADA_WORKOUT_MENU_ACTION -> app.resources.getString(R.string.ada_workout_menu_action)
        LocalizationKey.ACTION_DELETE_TASK -> app.resources.getString(R.string.delete_task)
        LocalizationKey.ADA_TASK_MENU -> app.resources.getString(R.string.ada_task_menu)
        LocalizationKey.ADA_TASK_MENU_ACTION -> app.resources.getString(R.string.ada_task_menu_action)
        LocalizationKey.ERROR_DELETE_FAILED -> app.resources.getString(R.string.delete_failed_error_message)
        LocalizationKey.TITLE_DELETE_WORKOUT_CONFIRMATION -> app.resources.getString(R.string.delete_workout_confirmation_dialog_title)
        LocalizationKey.MESSAGE_DELETE_WORKOUT_CONFIRMATION -> app.resources.getString(R.string.delete_workout_confirmation_dialog_subtitle)
        LocalizationKey.ACTION_CANCEL_DELETE_WORKOUT_CONFIRMATION -> app.resources.getString(R.string.delete_workout_confirmation_dialog_cancel)
        LocalizationKey.ADA_CANCEL_DELETE_WORKOUT_CONFIRMATION -> app.resources.getString(R.string.ada_delete_workout_confirmation_dialog_cancel)
        LocalizationKey.ACTION_CONFIRM_DELETE_WORKOUT_CONFIRMATION -> app.resources.getString(R.string.delete_workout_confirmation_dialog_confirm)
        LocalizationKey.ADA_CONFIRM_DELETE_WORKOUT_CONFIRMATION -> app.resources.getString(R.string.ada_delete_workout_confirmation_dialog_confirm)
        LocalizationKey.TITLE_DELETE_TASK_CONFIRMATION -> app.resources.getString(R.string.delete_task_confirmation_dialog_title)
        LocalizationKey.MESSAGE_DELETE_TASK_CONFIRMATION -> app.resources.getString(R.string.delete_task_confirmation_dialog_subtitle)
        LocalizationKey.ACTION_CANCEL_DELETE_TASK_CONFIRMATION -> app.resources.getString(R.string.delete_task_confirmation_dialog_cancel)
        LocalizationKey.ADA_CANCEL_DELETE_TASK_CONFIRMATION -> app.resources.getString(R.string.ada_delete_task_confirmation_dialog_cancel)
        LocalizationKey.ACTION_CONFIRM_DELETE_TASK_CONFIRMATION -> app.resources.getString(R.string.delete_task_confirmation_dialog_confirm)
        LocalizationKey.ADA_CONFIRM_DELETE_TASK_CONFIRMATION -> app.resources.getString(R.string.ada_delete_task_confirmation_dialog_confirm)
        // EMPTY_STATE_WEEK_TITLE reads the week_tasks resource.
        LocalizationKey.EMPTY_STATE_WEEK_TITLE -> app.resources.getString(R.string.week_tasks)
        LocalizationKey.EMPTY_STATE_WEEK_DESC -> app.resources.getString(R.string.no_workouts_for_this_week)
        LocalizationKey.EMPTY_STATE_TODAY_DESC -> app.resources.getString(R.string.no_tasks_for_today)
        LocalizationKey.EMPTY_STATE_DATE_DESC -> app.resources.getString(R.string.no_tasks_for_this_day)
    }
}
