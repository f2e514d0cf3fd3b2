/*
 * Header content: a plain function-typed lambda that shows one of two IconDrawables chosen by its
 * Boolean, and a ComposableLambdaImpl that shows the localized workout summary in
 * ThemeColors.summaryText with the modifier it receives. The icon lambda has no change-mask check,
 * while the summary lambda folds the modifier's state into changed before deciding whether to
 * emit.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.ImageKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.localSdkFonts
import com.norvorio.programenginesdk.theme.localSdkStrings
import icons.IconDrawables
import icons.IconType
import icons.TextStyles
import icons.ThemeColors

/**
 * Header icon that switches between two tinted drawables depending on the given state.
 */
val workoutHeaderToggleIconLambda: (z.c_2, Boolean, Composer, Int) -> Unit =
    { _: z.c_2, isActive: Boolean, composer: Composer, _: Int ->
        val colorFilters = z1.p_2.a
        if (isActive) {
            // Each branch passes its own key to composer.f and ends with composer.I(); only the
            // IconType differs, and the tint is the same in both.
            composer.f(1418977778)
            val painter = t2.c_2.a(IconDrawables.resourceFor(IconType.Active), composer, 0)
            val tint = ThemeColors.iconTint
            ImageKt.a(painter, null, null, null, null, 0.0f, z1.o_2(tint, 5, colorFilters.a(tint, 5)), composer, 56, 60)
            composer.I()
        } else {
            composer.f(1418978035)
            val painter = t2.c_2.a(IconDrawables.resourceFor(IconType.Inactive), composer, 0)
            val tint = ThemeColors.iconTint
            ImageKt.a(painter, null, null, null, null, 0.0f, z1.o_2(tint, 5, colorFilters.a(tint, 5)), composer, 56, 60)
            composer.I()
        }
    }

val workoutSummaryHeaderLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -1808265754,
        { modifier: Modifier, composer: Composer, changed: Int ->
            var changed = changed
            // If the low bits are unset, changed = 0 becomes 4 when composer.K(modifier) returns
            // true and 2 otherwise. With changed = 18, 18 and 0x5b gives 18, so composer.t()
            // decides.
            if ((changed and 0xe) == 0) {
                changed = changed or if (composer.K(modifier)) 4 else 2
            }
            if ((changed and 0x5b) == 18 && composer.t()) {
                composer.x()
            } else {
                val summaryText = localSdkFonts(localSdkStrings, LocalizationKey.WorkoutSummary, composer)
                val typography = composer.g(TypographyKt.b) as v0.y0_2
                val style = TextStyles.title()
                // The modifier bits are shifted into place for TextKt.b: changed = 2 gives (16 and
                // 0x70) or 0x180 = 400, and changed = 4 gives 32 or 384 = 416.
                TextKt.b(
                    summaryText, modifier, ThemeColors.summaryText, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, style, composer, ((changed shl 3) and 0x70) or 0x180, 0, 65528,
                )
            }
        },
        false,
    )
