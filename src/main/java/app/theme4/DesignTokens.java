/*
 * Holds fixed design values as static constants built once when the class loads: a pair of colour
 * maps wrapped in an SdkColors, a list of three text style specs, and two string tables keyed by
 * resource name. Other code reads the public static fields directly, and nothing here changes
 * them. The two colour maps share the same 29 keys and differ only in their background and text
 * entries, which are swapped between them. lightStrings holds English texts for every key, while
 * darkStrings holds Spanish texts for only the six error keys, so it is a partial table and not a
 * dark variant of the colours.
 */
package app.theme4;


import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * Acts only as a namespace of static fields. The keys harder, easier, original and equip_equal
 * appear both in the colour maps of themes and in lightStrings, so the same key finds a colour in
 * one place and a label in the other. In lightStrings, ada_exercise_card_cta and ada_exercise each
 * carry two %s slots, while every other %s key has one, so formatting those two needs two
 * arguments. All six keys in darkStrings also exist in lightStrings, and any other key looked up
 * in darkStrings finds nothing.
 */
public final class DesignTokens {
    /**
     * An instance carries no state, because every value lives in a static field set at class load,
     * so the fields can be read without ever creating one.
     */
    public DesignTokens() {
        // Only runs Object's constructor; there is nothing else to set up.
        super();
    }

    /**
     * Passes two maps to the SdkColors constructor: first the one with background #FFFFFF and text
     * #000000, then the one with those two values swapped. Every other key maps to the same string
     * in both, including the navigation_bar entries, which stay the same when the background
     * flips, so changing a shared colour means editing both maps. Each value is a # followed by
     * six hex digits. mapOf keeps the written order, a repeated key would keep only its later
     * value, and a missing key gives null from the map.
     */
    public static final SdkColors themes = new SdkColors(kotlin.collections.MapsKt.mapOf(new Pair[] {
            new Pair<String, String>("white", "#FFFFFF"),
            new Pair<String, String>("background", "#FFFFFF"),
            new Pair<String, String>("text", "#000000"),
            new Pair<String, String>("primary_button_background_unselected", "#6244BB"),
            new Pair<String, String>("primary_button_text_unselected", "#FFFFFF"),
            new Pair<String, String>("primary_button_background_selected", "#00A390"),
            new Pair<String, String>("primary_button_text_selected", "#000000"),
            new Pair<String, String>("navigation_bar_background", "#FFFFFF"),
            new Pair<String, String>("navigation_bar_text", "#000000"),
            new Pair<String, String>("training_label_background", "#440099"),
            new Pair<String, String>("training_label_text", "#FFFFFF"),
            new Pair<String, String>("training_label_reversed_background", "#FFFFFF"),
            new Pair<String, String>("training_label_reversed_text", "#440099"),
            new Pair<String, String>("nutrition_label_background", "#00C7B1"),
            new Pair<String, String>("nutrition_label_text", "#221551"),
            new Pair<String, String>("nutrition_label_reversed_background", "#FFFFFF"),
            new Pair<String, String>("nutrition_label_reversed_text", "#008575"),
            new Pair<String, String>("recovery_label_background", "#FF9800"),
            new Pair<String, String>("recovery_label_text", "#221551"),
            new Pair<String, String>("recovery_label_reversed_background", "#FFFFFF"),
            new Pair<String, String>("recovery_label_reversed_text", "#BD5800"),
            new Pair<String, String>("club_related_label_background", "#000000"),
            new Pair<String, String>("club_related_label_text", "#FFFFFF"),
            new Pair<String, String>("club_related_label_reversed_background", "#FFFFFF"),
            new Pair<String, String>("club_related_label_reversed_text", "#000000"),
            new Pair<String, String>("harder", "#EB6D00"),
            new Pair<String, String>("easier", "#00A390"),
            new Pair<String, String>("original", "#221551"),
            new Pair<String, String>("equip_equal", "#221551")
    }), kotlin.collections.MapsKt.mapOf(new Pair[] {
            new Pair<String, String>("white", "#FFFFFF"),
            new Pair<String, String>("background", "#000000"),
            new Pair<String, String>("text", "#FFFFFF"),
            new Pair<String, String>("primary_button_background_unselected", "#6244BB"),
            new Pair<String, String>("primary_button_text_unselected", "#FFFFFF"),
            new Pair<String, String>("primary_button_background_selected", "#00A390"),
            new Pair<String, String>("primary_button_text_selected", "#000000"),
            new Pair<String, String>("navigation_bar_background", "#FFFFFF"),
            new Pair<String, String>("navigation_bar_text", "#000000"),
            new Pair<String, String>("training_label_background", "#440099"),
            new Pair<String, String>("training_label_text", "#FFFFFF"),
            new Pair<String, String>("training_label_reversed_background", "#FFFFFF"),
            new Pair<String, String>("training_label_reversed_text", "#440099"),
            new Pair<String, String>("nutrition_label_background", "#00C7B1"),
            new Pair<String, String>("nutrition_label_text", "#221551"),
            new Pair<String, String>("nutrition_label_reversed_background", "#FFFFFF"),
            new Pair<String, String>("nutrition_label_reversed_text", "#008575"),
            new Pair<String, String>("recovery_label_background", "#FF9800"),
            new Pair<String, String>("recovery_label_text", "#221551"),
            new Pair<String, String>("recovery_label_reversed_background", "#FFFFFF"),
            new Pair<String, String>("recovery_label_reversed_text", "#BD5800"),
            new Pair<String, String>("club_related_label_background", "#000000"),
            new Pair<String, String>("club_related_label_text", "#FFFFFF"),
            new Pair<String, String>("club_related_label_reversed_background", "#FFFFFF"),
            new Pair<String, String>("club_related_label_reversed_text", "#000000"),
            new Pair<String, String>("harder", "#EB6D00"),
            new Pair<String, String>("easier", "#00A390"),
            new Pair<String, String>("original", "#221551"),
            new Pair<String, String>("equip_equal", "#221551")
    }));

    /**
     * Builds three TextStyleSpec entries, each named by its first argument and sharing the same
     * family string and "normal". The last entry passes null as its final argument where the other
     * two pass a negative float, so that parameter takes a nullable Float and readers must handle
     * its absence. Arrays.asList returns a fixed-size list backed by the array: set can replace an
     * element, but add or remove throws UnsupportedOperationException. List order is the order
     * written here.
     */
    public static final List<app.selvavo.TextStyleSpec> textStyles = java.util.Arrays.asList(new app.selvavo.TextStyleSpec("task_card_title", "SF Pro", "normal", 15, 700, 20.0F, -0.24F), new app.selvavo.TextStyleSpec("calendar_short_date", "SF Pro", "normal", 9, 700, 11.0F, -0.03F), new app.selvavo.TextStyleSpec("calendar_week_day", "SF Pro", "normal", 13, 590, 17.0F, null));

    /* ---- String resources ---- */

    /* ---- English strings ---- */
    public static final Map<String, String> lightStrings = kotlin.collections.MapsKt.mapOf(
            new Pair("it_is_not_you", "It's not you, it's us."),
            new Pair("something_went_wrong", "Something went wrong our end. Give us a few minutes, then retry."),
            new Pair("error_dialog_title", "It's not you, it's us."),
            new Pair("error_dialog_body", "Something went wrong our end. Give us a few minutes, then retry."),
            new Pair("error_dialog_retry", "Retry"),
            new Pair("error_dialog_dismiss", "Cancel"),
            new Pair("action_done", "DONE"),
            new Pair("action_log", "LOG"),
            new Pair("action_start", "START"),
            new Pair("action_undo_log", "UNDO LOG"),
            new Pair("action_delete_set", "DELETE SET"),
            new Pair("action_cancel", "CANCEL"),
            new Pair("action_log_set", "LOG SET"),
            new Pair("action_start_set", "START SET"),
            new Pair("action_skip_rest", "SKIP REST"),
            new Pair("action_logged", "LOGGED"),
            new Pair("label_rest", "REST"),
            new Pair("action_end_workout", "End Workout"),
            new Pair("label_recommended_by", "Recommended by"),
            new Pair("action_replace", "REPLACE"),
            new Pair("workout_completed", "Workout Completed"),
            new Pair("confirm_replace_exercise", "Are you sure you want to replace %s ?"),
            new Pair("warning_replace_exercise", "If you decide to replace this exercise, any incomplete progress will be lost"),
            new Pair("action_confirm_replace_exercise", "YES, REPLACE"),
            new Pair("ada_action_confirm_replace_exercise", "replace the exercise"),
            new Pair("action_dismiss_replace_exercise", "NO, CANCEL"),
            new Pair("ada_action_dismiss_replace_exercise", "continue with current exercise"),
            new Pair("confirm_finish_workout", "Are you sure you want to finish this workout?"),
            new Pair("warning_finish_workout", "You haven’t completed all the exercises yet."),
            new Pair("action_confirm_finish_workout", "YES, END WORKOUT"),
            new Pair("ada_action_confirm_finish_workout", "end the workout"),
            new Pair("action_dismiss_finish_workout", "NO, CONTINUE"),
            new Pair("ada_action_dismiss_finish_workout", "continue the workout"),
            new Pair("action_discard_workout", "DISCARD WORKOUT"),
            new Pair("ada_action_discard_workout", "discard the workout"),
            new Pair("percent_incline", "% incline"),
            new Pair("repetitions_abbr", "reps"),
            new Pair("label_repetitions", "reps"),
            new Pair("label_time_hour", "hour"),
            new Pair("label_time_minute", "min"),
            new Pair("label_time_second", "sec"),
            new Pair("label_incline", "incline"),
            new Pair("label_list_mode", "toggle workout mode"),
            new Pair("add_set", "add set"),
            new Pair("prescription_done", "logged exercise, %s"),
            new Pair("prescription_remaining", "remaining exercise, %s"),
            new Pair("play_label", "resume workout"),
            new Pair("pause_label", "pause workout"),
            new Pair("ada_media", "media"),
            new Pair("ada_list", "list"),
            new Pair("ada_toggle_mode_description", "toggle to %s mode"),
            new Pair("ada_list_footer_description", "%s the workout timer"),
            new Pair("ada_resume", "resume"),
            new Pair("ada_pause", "pause"),
            new Pair("ada_end_workout", "end the workout"),
            new Pair("ada_exercise_card_cta", "%s the %s exercise"),
            new Pair("ada_logged", "logged"),
            new Pair("ada_select", "select exercise"),
            new Pair("ada_workout_section", "workout section, %s"),
            new Pair("ada_calories_burned", "%s calories burned"),
            new Pair("ada_exercise", "%s exercise, %s"),
            new Pair("ada_selected_label", "selected"),
            new Pair("ada_completed_label", "completed"),
            new Pair("ada_started_label", "started"),
            new Pair("ada_inactive_label", "inactive"),
            new Pair("ada_workout_timer", "workout timer, %s"),
            new Pair("ada_hour", "hour"),
            new Pair("ada_minute", "minute"),
            new Pair("ada_minutes", "minutes"),
            new Pair("ada_seconds", "seconds"),
            new Pair("ada_add_set", "add an exercise set"),
            new Pair("ada_like", "like"),
            new Pair("ada_unlike", "unlike"),
            new Pair("ada_like_exercise", "exercise liked"),
            new Pair("ada_unlike_exercise", "like exercise"),
            new Pair("ada_like_exercise_action", "%s the exercise"),
            new Pair("ada_replace", "replace"),
            new Pair("label_alternative_exercises", "Alternative Exercises"),
            new Pair("harder", "Harder"),
            new Pair("easier", "Easier"),
            new Pair("original", "Original"),
            new Pair("equip_equal", "Swap Equipment"),
            new Pair("edit_exercise_prescription", "Edit exercise prescription"),
            new Pair("edit_logged_exercise", "Edit logged exercise"),
            new Pair("exercise_timer", "exercise timer, %s"),
            new Pair("inactive_exercise", "inactive exercise, %s"),
            new Pair("generate_workout_updates", "Generate workout updates"),
            new Pair("edit_exercise_tumbler", "Edit exercise, %s, adjustable, swipe up or down with two finger to adjust the value"),
            new Pair("workout_starting", "LET'S DO THIS"),
            new Pair("ada_coach_notes_from", "Coach notes from"),
            new Pair("left_side_exercise", "Left Side"),
            new Pair("right_side_exercise", "Right Side"),
            new Pair("left_side_exercise_abbreviation", "L"),
            new Pair("right_side_exercise_abbreviation", "R"),
            new Pair("label_exercise_steps", "Steps"),
            new Pair("label_coaching_notes", "Coaching Notes")
    );

    /* ---- Spanish strings (error texts only) ---- */
    public static final Map<String, String> darkStrings = kotlin.collections.MapsKt.mapOf(
            new Pair("it_is_not_you", "No eres tú, somos nosotros."),
            new Pair("something_went_wrong", "Algo salió mal nuestro fin. Danos unos minutos, luego vuelve a intentarlo."),
            new Pair("error_dialog_title", "No eres tú, somos nosotros."),
            new Pair("error_dialog_body", "Algo salió mal nuestro fin. Danos unos minutos, luego vuelve a intentarlo."),
            new Pair("error_dialog_retry", "Reintentar"),
            new Pair("error_dialog_dismiss", "Cancelar")
    );
}
