/*
 * Five composable lambda singletons for the workout detail screen: confirm, cancel and title texts
 * for a repeat dialog, a box with a Lottie animation loaded from R.raw.creating and a
 * workout-creating message, and an icon. Each text comes from localSdkFonts, called with
 * localSdkStrings, a LocalizationKey and the current composer. Lambdas that have a change-mask
 * check call composer.x() instead of emitting content when that check passes and composer.t()
 * returns true.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.n_2
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.airbnb.lottie.compose.LottieAnimationKt
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.localSdkFonts
import com.norvorio.programenginesdk.theme.localSdkStrings
import h3.g_2
import icons.TextStyles
import icons.ThemeColors
import java.util.Locale

/**
 * With changed = 16 the masked value is 16 and composer.t() decides; with changed = 17, 17 and
 * 0x51 is 17, so the else branch runs.
 */
val repeatDialogConfirmLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -32494090,
        { _: i0.d0_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.x()
            } else {
                val confirmText = localSdkFonts(localSdkStrings, LocalizationKey.RepeatDialogConfirm, composer)
                // The semantics block is remembered and rebuilt only when the label changes
                composer.f(-468980056)
                val textChanged = composer.K(confirmText)
                var semanticsBlock = composer.h()
                // A new block is built when composer.K(confirmText) returns true or composer.h()
                // returns Composer.Empty; otherwise the stored block is reused as it is.
                if (textChanged || semanticsBlock === Composer.Empty) {
                    // The block captures confirmText and lowercases it with Locale.ROOT, so the
                    // result does not depend on the device locale; for example "Yes" becomes
                    // "yes".
                    semanticsBlock = { receiver: v2.q_2 ->
                        androidx.compose.ui.semantics.a_2.j(receiver, confirmText.lowercase(Locale.ROOT))
                    }
                    composer.E(semanticsBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val properties = semanticsBlock as (v2.q_2) -> Unit
                composer.I()
                // The semantics lambda is passed to v2.n_2.b together with false, and the
                // resulting modifier goes to the text below.
                val modifier = v2.n_2.b(Modifier, false, properties)
                val typography = composer.g(TypographyKt.b) as v0.y0_2
                TextKt.b(
                    confirmText, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyles.button(), composer, 0, 0, 65532,
                )
            }
        },
        false,
    )

val repeatDialogCancelLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -182846241,
        { _: i0.d0_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.x()
            } else {
                val cancelText = localSdkFonts(localSdkStrings, LocalizationKey.RepeatDialogCancel, composer)
                val typography = composer.g(TypographyKt.b) as v0.y0_2
                // Unlike the confirm label, this passes null as the modifier, so no semantics
                // block is built or stored for the cancel text.
                TextKt.b(
                    cancelText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyles.button(), composer, 0, 0, 65534,
                )
            }
        },
        false,
    )

val repeatDialogTitleLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -865685670,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.t()) {
                composer.x()
            } else {
                val modifier = n_2.e(Modifier, 1.0f)
                val titleText = localSdkFonts(localSdkStrings, LocalizationKey.RepeatDialogTitle, composer)
                val typography = composer.g(TypographyKt.b) as v0.y0_2
                val style = TextStyles.title()
                // The title differs from the two button texts in passing the n_2.e(Modifier, 1.0f)
                // modifier and g_2(3), and in using TextStyles.title() rather than
                // TextStyles.button().
                TextKt.b(
                    titleText, modifier, 0L, 0L, null, null, null, 0L, null, g_2(3), 0L, 0, false, 0, 0, null,
                    style, composer, 48, 0, 65020,
                )
            }
        },
        false,
    )

/**
 * This lambda has no change-mask check, so its whole body runs each time it is invoked.
 */
val workoutCreatingAnimationLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -2381438,
        { _: z.e_2, composer: Composer, _: Int ->
            val compositionResult =
                com.airbnb.lottie.compose.d_2.c(com.airbnb.lottie.compose.b_2.e_2(R.raw.creating), composer, 0)
            // compositionResult.value is cast to a nullable ba.b_2, so a null value is accepted
            // here, and the same nullable value is passed to LottieAnimationKt.b below.
            val progressState =
                com.airbnb.lottie.compose.a_2.a(
                    compositionResult.value as ba.b_2?,
                    false,
                    false,
                    false,
                    null,
                    0.0f,
                    Int.MAX_VALUE,
                    composer,
                    958,
                )
            val alignment = s1.b_2.a_2.e
            val measurePolicy = BoxKt.e(alignment, false)
            val keyHash = composer.F()
            val localMap = composer.A()
            val boxModifier = ComposedModifierKt.c(composer, Modifier)
            val factory = ComposeUiNode.Companion.b
            // Emits the layout node that hosts the animation and the message
            if (composer.u() !is g1.d_2) {
                a0.p0_2.L()
                throw NullPointerException()
            }
            composer.s()
            // composer.n() chooses between composer.c(factory) and composer.C(), and it is checked
            // again before the key hash is written.
            if (composer.n()) {
                composer.c(factory)
            } else {
                composer.C()
            }
            // Updater.b writes the measure policy, local map and modifier with the
            // ComposeUiNode.Companion members f, e and d; only the key hash between them is
            // written conditionally.
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setKeyHash = ComposeUiNode.Companion.g
            // keyHash from composer.F() is written through d0.d_2.a only when composer.n() is true
            // or composer.h() differs from it.
            if (composer.n() || composer.h() != keyHash) {
                d0.d_2.a(keyHash, composer, keyHash, setKeyHash)
            }
            Updater.b(composer, boxModifier, ComposeUiNode.Companion.d)

            val animationModifier = n_2.c
            val composition = compositionResult.value as ba.b_2?
            val contentScale = n2.g_2.a_2.d
            composer.f(-468976865)
            val stateChanged = composer.K(progressState)
            var progressProvider = composer.h()
            if (stateChanged || progressProvider === Composer.Empty) {
                // The provider reads progressState.value on every call, not once at build time, so
                // the animation gets the value current at that moment. It is rebuilt only when
                // composer.K(progressState) is true or composer.h() returns Composer.Empty.
                progressProvider = { (progressState.value as Number).toFloat() }
                composer.E(progressProvider)
            }
            @Suppress("UNCHECKED_CAST")
            val progress = progressProvider as () -> Float
            composer.I()
            LottieAnimationKt.b(
                composition, progress, animationModifier, false, false, false, null, false, null, null,
                contentScale, false, false, null, null, composer, 392, 6, 31736,
            )

            // The padding call wraps the modifier that carries the ThemeColors.messageBackground
            // background with shape androidx.compose.ui.graphics.f_2.a, and adds 24f and 16f.
            val messageModifier =
                PaddingKt.h(
                    androidx.compose.foundation.a_2.b(
                        Modifier,
                        ThemeColors.messageBackground,
                        androidx.compose.ui.graphics.f_2.a,
                    ),
                    24f,
                    16f,
                )
            val messageText = localSdkFonts(localSdkStrings, LocalizationKey.WorkoutCreating, composer)
            val typography = composer.g(TypographyKt.b) as v0.y0_2
            // The style starts from TextStyles.body() with b3.o_2.x, and a0.p0_2.f0 then receives
            // it with 1.5f and the composer.
            val messageStyle =
                a0.p0_2.f0(
                    w2.u_2.a(
                        0, 0, 16777211, 0L, 0L, 0L, 0L, null, TextStyles.body(), null, null, b3.o_2.x, null,
                    ),
                    1.5f,
                    composer,
                )
            // The message passes z1.w_2.f explicitly, the same value emptyIconLambda gives to
            // IconKt.b.
            TextKt.b(
                messageText, messageModifier, z1.w_2.f, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, messageStyle, composer, 384, 0, 65528,
            )
            // The animation and the message are emitted after the node's policy, locals, key hash
            // and modifier are set, and before this closing call.
            composer.J()
        },
        false,
    )

val emptyIconLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -1879267233,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.t()) {
                composer.x()
            } else {
                // The same 0xb check as the title applies here: changed = 2 with composer.t() true
                // leads to composer.x(); otherwise icon x0.w_2.a() is emitted with z1.w_2.f.
                IconKt.b(x0.w_2.a(), "", null, z1.w_2.f, composer, 3120, 4)
            }
        },
        false,
    )
