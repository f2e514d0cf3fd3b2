/*
 * Maps each UI string to the key used to look up its localized text. Each enum constant carries
 * that lookup string in its key property. Constants are grouped by screen area with blank lines
 * between groups, and nothing in the enum checks that two constants have different keys.
 */
package com.norvorio.oblania.config

/**
 * Several keys do not follow their constant names, so callers must read key rather than build a
 * lookup string from name. For example, ActionConfirmReplace maps to
 * action_confirm_replace_exercise, and SwapEquipmentEquivalent maps to equip_equal.
 */
enum class LocalizationKey(val key: String) {
    /**
     * Keys for the title, body and two buttons of the error dialog.
     */
    ErrorDialogTitle("error_dialog_title"),
    ErrorDialogBody("error_dialog_body"),
    ErrorDialogRetry("error_dialog_retry"),
    ErrorDialogDismiss("error_dialog_dismiss"),

    /**
     * Keys for short action and button labels used while logging sets and resting.
     */
    ActionDone("action_done"),
    ActionLog("action_log"),
    ActionStart("action_start"),
    ActionUndoLog("action_undo_log"),
    ActionDeleteSet("action_delete_set"),
    ActionCancel("action_cancel"),
    ActionLogSet("action_log_set"),
    ActionStartSet("action_start_set"),
    ActionSkipRest("action_skip_rest"),
    ActionLogged("action_logged"),

    LabelRest("label_rest"),
    ActionEndWorkout("action_end_workout"),
    LabelRecommendedBy("label_recommended_by"),

    ActionReplace("action_replace"),
    WorkoutCompleted("workout_completed"),
    ConfirmReplaceExercise("confirm_replace_exercise"),
    WarningReplaceExercise("warning_replace_exercise"),
    /**
     * Each confirm or dismiss action is paired with an Ada constant whose key is the same string
     * with an ada_ prefix. For example, action_confirm_finish_workout pairs with
     * ada_action_confirm_finish_workout, so adding one member of a pair usually means adding the
     * other.
     */
    ActionConfirmReplace("action_confirm_replace_exercise"),
    AdaActionConfirmReplace("ada_action_confirm_replace_exercise"),
    ActionDismissReplace("action_dismiss_replace_exercise"),
    AdaActionDismissReplace("ada_action_dismiss_replace_exercise"),
    ConfirmFinishWorkout("confirm_finish_workout"),
    WarningFinishWorkout("warning_finish_workout"),
    ActionConfirmFinishWorkout("action_confirm_finish_workout"),
    AdaActionConfirmFinishWorkout("ada_action_confirm_finish_workout"),
    ActionDismissFinishWorkout("action_dismiss_finish_workout"),
    AdaActionDismissFinishWorkout("ada_action_dismiss_finish_workout"),

    ActionDiscardWorkout("action_discard_workout"),
    AdaActionDiscardWorkout("ada_action_discard_workout"),

    /**
     * Keys for units and measurement labels shown beside exercise values.
     */
    PercentIncline("percent_incline"),
    RepetitionsAbbr("repetitions_abbr"),
    LabelRepetitions("label_repetitions"),

    /**
     * Keys for the hour, minute and second unit labels.
     */
    LabelTimeHour("label_time_hour"),
    LabelTimeMinute("label_time_minute"),
    LabelTimeSecond("label_time_second"),

    LabelIncline("label_incline"),

    LabelListMode("label_list_mode"),
    AddSet("add_set"),

    PrescriptionDone("prescription_done"),
    PrescriptionRemaining("prescription_remaining"),
    PlayLabel("play_label"),
    PauseLabel("pause_label"),

    /**
     * Keys with the Ada prefix mirror visible controls and states, such as pause and resume, the
     * list and the workout timer.
     */
    AdaListFooterDescription("ada_list_footer_description"),
    AdaResume("ada_resume"),
    AdaPause("ada_pause"),
    AdaMedia("ada_media"),
    AdaList("ada_list"),
    AdaToggleModeDescription("ada_toggle_mode_description"),
    AdaEndWorkout("ada_end_workout"),
    AdaExerciseCardCta("ada_exercise_card_cta"),
    AdaLogged("ada_logged"),
    AdaSelect("ada_select"),

    AdaExercise("ada_exercise"),
    AdaWorkoutSection("ada_workout_section"),
    AdaCaloriesBurned("ada_calories_burned"),
    AdaSelectedLabel("ada_selected_label"),
    AdaStartedLabel("ada_started_label"),
    AdaCompletedLabel("ada_completed_label"),
    AdaInactiveLabel("ada_inactive_label"),
    AdaWorkoutTimer("ada_workout_timer"),
    AdaHour("ada_hour"),
    AdaMinutes("ada_minutes"),
    AdaMinute("ada_minute"),
    AdaSeconds("ada_seconds"),

    AdaAddSet("ada_add_set"),
    AdaLikeExercise("ada_like_exercise"),
    AdaUnlikeExercise("ada_unlike_exercise"),
    AdaLike("ada_like"),
    AdaUnlike("ada_unlike"),
    AdaLikeExerciseAction("ada_like_exercise_action"),
    AdaReplace("ada_replace"),
    LabelAlternativeExercises("label_alternative_exercises"),

    /**
     * Unlike the rest, these keys are bare words with no group prefix: harder, easier, original
     * and equip_equal.
     */
    SwapEquipmentHarder("harder"),
    SwapEquipmentEasier("easier"),
    SwapEquipmentOriginal("original"),
    SwapEquipmentEquivalent("equip_equal"),

    EditExercisePrescription("edit_exercise_prescription"),
    EditLoggedExercise("edit_logged_exercise"),
    ExerciseTimer("exercise_timer"),
    InactiveExercise("inactive_exercise"),
    GenerateWorkoutUpdates("generate_workout_updates"),
    EditExerciseTumbler("edit_exercise_tumbler"),
    WorkoutStarting("workout_starting"),

    /**
     * Keys for coach notes, per-side exercise labels with their abbreviations, and the exercise
     * steps and coaching notes headings.
     */
    AdaCoachNotesFrom("ada_coach_notes_from"),
    LeftSideExercise("left_side_exercise"),
    RightSideExercise("right_side_exercise"),
    LeftSideExerciseAbbreviation("left_side_exercise_abbreviation"),
    RightSideExerciseAbbreviation("right_side_exercise_abbreviation"),

    LabelExerciseSteps("label_exercise_steps"),
    LabelCoachingNotes("label_coaching_notes"),
}
