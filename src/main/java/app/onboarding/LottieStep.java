/*
 * Describes the stages of three onboarding progress sequences: each step pairs a bracketed marker
 * string with a string resource for its label and the typeface to draw it in. The three static
 * arrays hold the steps for the general health, fitness profile and plan details sections.
 */
package app.onboarding;

import android.graphics.Typeface;

import com.quanebex.userapp.R;

import app.theme3.AppTypography;

public final class LottieStep {
    public final String marker;
    /**
     * A resource id from R.string, not the label text itself.
     */
    public final int labelResId;
    public final Typeface typeface;

    public LottieStep(String marker, int labelResId, Typeface typeface) {
        this.marker = marker;
        this.labelResId = labelResId;
        this.typeface = typeface;
    }

    /**
     * The arrays are final references, but any caller can still reassign their elements; the last
     * of these four steps uses the subtitle typeface, the others the default.
     */
    public static final LottieStep[] generalHealthSteps = {
        new LottieStep("[gathering_bio_info]", R.string.onboarding_lottie_general_health_gathering_bio_info, AppTypography.defaultTypeface),
        new LottieStep("[entering_plan_engine]", R.string.onboarding_lottie_general_health_entering_plan_engine, AppTypography.defaultTypeface),
        new LottieStep("[get_fun_stuff]", R.string.onboarding_lottie_general_health_warmup_title, AppTypography.defaultTypeface),
        new LottieStep("[got_more_questions]", R.string.onboarding_lottie_general_health_warmup_subtitle, AppTypography.subtitleTypeface)
    };

    /**
     * Same shape as generalHealthSteps: three default-typeface steps followed by one subtitle
     * step.
     */
    public static final LottieStep[] fitnessProfileSteps = {
        new LottieStep("[gathering_fitness_level]", R.string.onboarding_lottie_fitness_profile_warmup_gathering_fitness_level, AppTypography.defaultTypeface),
        new LottieStep("[analyzing_fitness]", R.string.onboarding_lottie_fitness_profile_warmup_analyzing_fitness, AppTypography.defaultTypeface),
        new LottieStep("[assessment_complete]", R.string.onboarding_lottie_fitness_profile_warmup_title, AppTypography.defaultTypeface),
        new LottieStep("[next_up_goals]", R.string.onboarding_lottie_fitness_profile_warmup_subtitle, AppTypography.subtitleTypeface)
    };

    /**
     * Seven steps, all in the default typeface, unlike the two four-step arrays above.
     */
    public static final LottieStep[] planDetailsSteps = {
        new LottieStep("[setting_weekly_frequency]", R.string.onboarding_lottie_plan_details_setting_weekly_frequency, AppTypography.defaultTypeface),
        new LottieStep("[setting_workout_location]", R.string.onboarding_lottie_plan_details_setting_workout_location, AppTypography.defaultTypeface),
        new LottieStep("[identifying_equipment]", R.string.onboarding_lottie_plan_details_identifying_equipment, AppTypography.defaultTypeface),
        new LottieStep("[building_best_workouts]", R.string.onboarding_lottie_plan_details_building_best_workouts, AppTypography.defaultTypeface),
        new LottieStep("[sprinking_nutrition]", R.string.onboarding_lottie_plan_details_sprinkling_nutrition, AppTypography.defaultTypeface),
        new LottieStep("[plan_ready]", R.string.onboarding_lottie_plan_details_title_sans_name, AppTypography.defaultTypeface),
        new LottieStep("[check_with_doctor]", R.string.onboarding_lottie_plan_details_check_with_doctor, AppTypography.defaultTypeface)
    };
}
