/*
 * Maps each onboarding state to the resources its question screen needs: a content description, an
 * icon or raw animation id, and a Lottie composition whose text layers are filled in at run time.
 * getAnimationComposition builds that composition only for the three animated states, combining
 * buildSummaryContents entries with extras for each state; every other state yields null. Each
 * function calls composer.f with a fixed key on entry and composer.I before it returns, on every
 * path, including the empty branches. Any new branch must keep these calls paired.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.LayoutDirection;

import app.onboarding.LottieStep;

import app.onboarding.model.HealthAssessment;

import ba.r_2;

import com.airbnb.lottie.compose.c_2;
import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel;
import com.quanebex.userapp.shared.components.ScreenKt;

import f10.x_2;

import fa.d_2;
import fa.f_2;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;

import z8.m_2;

public final class OnboardingQuestionResourcesKt {
    /**
     * Only the three animated states have a description; every other state yields null. A null
     * state throws NullPointerException at the switch, as any Java switch on an enum does.
     */
    public static final String getAnimationContentDescription(OnboardingViewModel.State state, Composer composer) {
        Number number;
        composer.f(820274014);
        String str = null;
        switch (state) {
            case FITNESS_WARMUP:
                number = R.string.onboarding_fitness_animation_content_description;
                break;
            case PLAN_WARMUP:
                number = R.string.onboarding_plan_animation_content_description;
                break;
            case READY:
                number = R.string.onboarding_ready_animation_content_description;
                break;
            default:
                number = null;
                break;
        }
        if (number != null) {
            str = x_2.C(number.intValue(), composer);
        }
        composer.I();
        return str;
    }

    /**
     * Bit 2 of i6 marks healthAssessment as defaulted, and in that case it is replaced by null
     * whatever value was passed.
     */
    public static final d_2 getAnimationComposition(OnboardingViewModel.State state, HealthAssessment healthAssessment, Composer composer, int i6) {
        int i9;
        d_2 a4;
        composer.f(2048571778);
        if ((i6 & 2) != 0) {
            healthAssessment = null;
        }
        Object g5 = composer.g(AndroidCompositionLocals_androidKt.b);
        if (state == OnboardingViewModel.State.FITNESS_WARMUP) {
            composer.f(2127179625);
            m_2 m_2Var = new m_2(2);
            // For FITNESS_WARMUP, the general-health step entries are combined with one more entry
            // for the "[got_more_questions]" marker, built from a lambda holding the Context read
            // above. The result goes to c_2.a as one array.
            m_2Var.c(buildSummaryContents(LottieStep.generalHealthSteps, composer));
            m_2Var.b(c_2.b(r_2.g, new String[]{"[got_more_questions]"}, new OnboardingQuestionResourcesKt$getAnimationDynamicProperties$1((Context) g5), composer));
            a4 = c_2.a((f_2[]) m_2Var.f(new f_2[m_2Var.e()]), composer);
            composer.I();
        } else if (state == OnboardingViewModel.State.PLAN_WARMUP) {
            composer.f(2127180043);
            // PLAN_WARMUP has no extras, so the fitness-profile entries are copied and passed on
            // unchanged.
            f_2[] contents = buildSummaryContents(LottieStep.fitnessProfileSteps, composer);
            a4 = c_2.a(Arrays.copyOf(contents, contents.length), composer);
            composer.I();
        } else {
            if (state == OnboardingViewModel.State.READY) {
                composer.f(2127180205);
                // READY needs a primary goal. With no assessment, or with a null goal, the result
                // is null and no goal text is looked up.
                if ((healthAssessment != null ? healthAssessment.primaryGoal : null) != null) {
                    m_2 m_2Var2 = new m_2(2);
                    m_2Var2.c(buildSummaryContents(LottieStep.planDetailsSteps, composer));
                    String str = r_2.O;
                    composer.f(1671842065);
                    // Each goal picks its own ready text, and a goal value outside these six cases
                    // throws NoWhenBranchMatchedException. Example: for LOSE_WEIGHT, the
                    // "[plan_ready]" marker gets onboarding_ready_lose_weight under the r_2.O key,
                    // next to the plan-details step entries.
                    switch (healthAssessment.primaryGoal) {
                        case STRENGTH:
                            i9 = R.string.onboarding_ready_strength;
                            break;
                        case MUSCLES:
                            i9 = R.string.onboarding_ready_muscles;
                            break;
                        case LOSE_WEIGHT:
                            i9 = R.string.onboarding_ready_lose_weight;
                            break;
                        case ENDURANCE:
                            i9 = R.string.onboarding_ready_endurance;
                            break;
                        case ATHLETIC_PERFORMANCE:
                            i9 = R.string.onboarding_ready_athletic_performance;
                            break;
                        case GENERAL_FITNESS:
                            i9 = R.string.onboarding_ready_general_fitness;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    String readyText = x_2.C(i9, composer);
                    composer.I();
                    m_2Var2.b(c_2.c(str, readyText, new String[]{"[plan_ready]"}, composer));
                    a4 = c_2.a((f_2[]) m_2Var2.f(new f_2[m_2Var2.e()]), composer);
                } else {
                    a4 = null;
                }
                composer.I();
            } else {
                // Any other state has no animation. The empty f/I pair keeps this branch balanced
                // like the others.
                composer.f(1518086650);
                composer.I();
                a4 = null;
            }
        }
        composer.I();
        return a4;
    }

    /**
     * HEALTH_WARMUP and REMINDERS share one icon, and GENERAL_FITNESS and WEEKLY_FREQUENCY share
     * another. FITNESS_WARMUP, PLAN_WARMUP and READY return R.raw ids, so the result is not always
     * a drawable.
     */
    public static final int getIconResource(OnboardingViewModel.State state, Composer composer) {
        int i6;
        composer.f(-1913399531);
        if (state != OnboardingViewModel.State.HEALTH_WARMUP && state != OnboardingViewModel.State.REMINDERS) {
            if (state == OnboardingViewModel.State.BIRTHDAY) {
                i6 = R.drawable.ic_birthday;
            } else if (state == OnboardingViewModel.State.IDENTITY) {
                i6 = R.drawable.ic_genders;
            } else if (state == OnboardingViewModel.State.HEIGHT) {
                i6 = R.drawable.ic_ruler;
            } else if (state == OnboardingViewModel.State.WEIGHT) {
                i6 = R.drawable.ic_scale;
            } else if (state == OnboardingViewModel.State.FITNESS_WARMUP) {
                i6 = R.raw.general_health;
            } else if (state == OnboardingViewModel.State.GENERAL_FITNESS) {
                i6 = R.drawable.ic_weekly_frequency;
            } else if (state == OnboardingViewModel.State.STRENGTH_LEVEL) {
                i6 = R.drawable.ic_speedometer;
            } else if (state == OnboardingViewModel.State.STRENGTH_EXPERIENCE) {
                i6 = R.drawable.ic_dumbbell;
            } else if (state == OnboardingViewModel.State.CARDIO_LEVEL) {
                i6 = R.drawable.ic_pulse;
            } else if (state == OnboardingViewModel.State.PAIN_INJURIES) {
                i6 = R.drawable.ic_bandaid;
            } else if (state == OnboardingViewModel.State.PLAN_WARMUP) {
                i6 = R.raw.fitness_profile;
            } else if (state == OnboardingViewModel.State.FITNESS_GOALS) {
                i6 = R.drawable.ic_goal;
            } else if (state == OnboardingViewModel.State.PRIMARY_FITNESS_GOALS) {
                i6 = R.drawable.ic_accuracy;
            } else if (state == OnboardingViewModel.State.WEIGHT_GOAL) {
                i6 = R.drawable.ic_weight_goal;
            } else if (state == OnboardingViewModel.State.WEEKLY_FREQUENCY) {
                i6 = R.drawable.ic_weekly_frequency;
            } else if (state == OnboardingViewModel.State.WORKOUT_DURATION) {
                i6 = R.drawable.ic_time_span;
            } else if (state == OnboardingViewModel.State.WORKOUT_LOCATION) {
                i6 = R.drawable.ic_map_marker;
            } else if (state == OnboardingViewModel.State.EQUIPMENTS) {
                i6 = R.drawable.ic_gym_coloured;
            } else if (state == OnboardingViewModel.State.HEALTH_PRIMER) {
                i6 = R.drawable.ic_google_fit;
            } else if (state == OnboardingViewModel.State.PLAN_NAME) {
                // PLAN_NAME uses the _rtl list icon when ScreenKt.isRtl reports true for the
                // current LayoutDirection.
                i6 = ScreenKt.isRtl((LayoutDirection) composer.g(CompositionLocalsKt.l), composer) ? R.drawable.ic_plan_list_rtl : R.drawable.ic_plan_list;
            } else {
                // Any state not listed here throws NoWhenBranchMatchedException; there is no
                // fallback icon.
                if (state != OnboardingViewModel.State.READY) {
                    throw new NoWhenBranchMatchedException();
                }
                i6 = R.raw.create_plan;
            }
        } else {
            i6 = R.drawable.ic_health_warmup;
        }
        composer.I();
        return i6;
    }

    /**
     * Each step yields two entries that share its marker: its label text under the r_2.O key and
     * its typeface under r_2.M. For three steps the array holds six entries in step order, with
     * the label before the typeface. An empty step array gives an empty result.
     */
    public static final f_2[] buildSummaryContents(LottieStep[] lottieStepArr, Composer composer) {
        composer.f(-1967495671);
        ArrayList arrayList = new ArrayList();
        for (LottieStep lottieStep : lottieStepArr) {
            String str = r_2.O;
            String C = x_2.C(lottieStep.labelResId, composer);
            String str2 = lottieStep.marker;
            arrayList.add(c_2.c(str, C, new String[]{str2}, composer));
            arrayList.add(c_2.c(r_2.M, lottieStep.typeface, new String[]{str2}, composer));
        }
        f_2[] f8 = (f_2[]) arrayList.toArray(new f_2[0]);
        composer.I();
        return f8;
    }
}
