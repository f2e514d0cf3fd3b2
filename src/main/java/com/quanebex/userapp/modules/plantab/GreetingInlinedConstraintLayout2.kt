/*
 * Composable content that clears and refills the captured state's references, then emits the
 * greeting string, the subtitle string and a clickable avatar image, each tied to one reference
 * through a constraint block. Constraint blocks and the avatar click wrapper are cached with
 * composer.rememberedValue and rebuilt only when their keys change. At the end, onClick fires if
 * state.b_5 differs from the value saved before the reset.
 */
package com.quanebex.userapp.modules.plantab

import app.bridge.a1_2
import app.bridge.p0_2
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.constraintlayout.core.state.State
import com.quanebex.userapp.R
import f10.x_2
import kotlin.jvm.internal.Lambda
import p0.h_2
import p3.e_2
import progress.ActivityProgress
import sz.k_2
import w2.u_2

/**
 * ConstraintLayout contentBlock
 */
class GreetingInlinedConstraintLayout2(
    private val state: e_2,
    private val onClick: () -> Unit,
    private val greetingName: String?,
    private val density: k3.b_2,
    private val userName: String,
    private val activityModel: ActivityProgress,
    private val profileImage: String,
    private val onProfileClick: () -> Unit,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Compose skip check, read as ((changed and 0xB) xor 2) == 0, so the masked bits must
        // equal 2. With changed = 2 it gives 0 and a skipping composer jumps to the group end;
        // with changed = 3 it gives 1 and the body runs.
        if ((changed and 0xB xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Reset the scope before its references are created again
        val previousHelpersHashCode = state.b_5
        state.a.clear()
        state.d = state.c
        state.b_5 = 0
        state.f = 0
        // e is filled only while it is null, so later runs keep the same object.
        if (state.e == null) {
            state.e = state.b_2()
        }
        // Fresh references come from state.b() on each run; they are the keys of the remembered
        // blocks below, so any that differ from the last run cause those blocks to be rebuilt.
        val greetingRef = state.b()
        val avatarRef = state.b()
        val subtitleRef = state.b()
        // Only greetingRef and subtitleRef go into this PACKED chain with 0.5f; avatarRef stays
        // outside it.
        state.a(
            arrayOf(
                greetingRef,
                subtitleRef
            ),
            p3.a_2(State.Chain.PACKED, 0.5f)
        )
        val greetingLabelStr: String
        // A null or empty greetingName takes the else branch and the generic today_progress
        // string; any other value is formatted into today_users_progress. Each branch has its own
        // group key, so Compose keeps their slots apart.
        if (greetingName != null && greetingName.length != 0) {
            composer.startReplaceableGroup(-1301289123)
            greetingLabelStr = k_2.e1(24, x_2.D(R.string.today_users_progress, arrayOf<Any>(greetingName), composer))
            composer.endReplaceableGroup()
        } else {
            greetingLabelStr = a1_2.b(composer, -1301289092, R.string.today_progress, composer)
        }
        val typography = TypographyKt.b
        val baseStyle = composer.consume(typography).a
        val greetingStyle = u_2.a(0, 0, 16646143, 0L, 0L, 0L, a0.c_2.v(24), null, baseStyle, null, null, null, null)
        // A density.G0() result above 1.2f gives 2, otherwise 1: 1.3f gives 2, and exactly 1.2f
        // gives 1. The value is passed into the greeting's TextKt call.
        val maxLines = if (density.G0() > 1.2f) 2 else 1
        val endPadding = 8f
        val greetingModifier = PaddingKt.k(Modifier, 0f, 0f, endPadding, 0f, 11)
        composer.startReplaceableGroup(-822238982)
        // Uses or rather than || so both changed calls always run; Compose stores each compared
        // value in its slot table, and a short-circuit would skip storing the second one.
        val greetingChanged = composer.changed(avatarRef) or composer.changed(subtitleRef)
        var greetingConstraints = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet, so the block is also created on the first
        // composition, not only after a key change.
        if (greetingChanged || greetingConstraints === Composer.Empty) {
            greetingConstraints = GreetingChainLambda(avatarRef, subtitleRef)
            composer.updateRememberedValue(greetingConstraints)
        }
        composer.endReplaceableGroup()
        TextKt.b(
            greetingLabelStr,
            v2.n_2.b(
                greetingModifier.then(
                    e_2.a_2(greetingRef, greetingConstraints as (androidx.constraintlayout.compose.a_2) -> Unit)
                ),
                false,
                GreetingEndLambda
            ),
            0L, 0L, null, null, null, 0L, null, h3.g_2(5), 0L, 2, false, maxLines, 0, null,
            greetingStyle, composer, 0, 48, 54780
        )
        // Read on every run; together with userName it fills today_week_and_progress, in that
        // order.
        val weekProgress = activityModel.weekProgress()
        val greetingSubtitleStr =
            x_2.D(R.string.today_week_and_progress, arrayOf<Any>(userName, weekProgress), composer)
        val subtitleStyle = composer.consume(typography).l
        val subtitleModifier = PaddingKt.k(Modifier, 0f, 0f, endPadding, 0f, 11)
        composer.startReplaceableGroup(-822238472)
        // Keyed on avatarRef and greetingRef, the two references GreetingSubtitleConstraints
        // captures, again with a non-short-circuit or.
        val subtitleChanged = composer.changed(avatarRef) or composer.changed(greetingRef)
        var subtitleConstraints = composer.rememberedValue()
        if (subtitleChanged || subtitleConstraints === Composer.Empty) {
            subtitleConstraints = GreetingSubtitleConstraints(avatarRef, greetingRef)
            composer.updateRememberedValue(subtitleConstraints)
        }
        composer.endReplaceableGroup()
        TextKt.b(
            greetingSubtitleStr,
            subtitleModifier.then(
                e_2.a_2(subtitleRef, subtitleConstraints as (androidx.constraintlayout.compose.a_2) -> Unit)
            ),
            0L, 0L, null, null, null, 0L, null, h3.g_2(5), 0L, 0, false, 0, 0, null,
            subtitleStyle, composer, 0, 0, 65020
        )
        val requestBuilder = v9.g_2.a_2(composer.consume(AndroidCompositionLocals_androidKt.b))
        // profileImage is set on the builder's c field, and the same ic_avatar drawable is passed
        // to both e and c before a() produces the request.
        requestBuilder.c = profileImage
        requestBuilder.b(true)
        requestBuilder.e(R.drawable.ic_avatar)
        requestBuilder.c(R.drawable.ic_avatar)
        val request = requestBuilder.a()
        val contentScale = n2.g_2.a_2.a
        val avatarModifier = p0_2.s(
            PaddingKt.g(androidx.compose.foundation.layout.n_2.l(Modifier, 60f), 4f),
            h_2.a
        )
        composer.startReplaceableGroup(-822237895)
        // changedInstance compares the handler by identity, so a new onProfileClick instance
        // replaces the cached GreetingCallback.
        val clickChanged = composer.changedInstance(onProfileClick)
        var profileClick = composer.rememberedValue()
        if (clickChanged || profileClick === Composer.Empty) {
            profileClick = GreetingCallback(onProfileClick)
            composer.updateRememberedValue(profileClick)
        }
        composer.endReplaceableGroup()
        val clickableAvatar = ClickableKt.d(avatarModifier, false, null, null, profileClick as () -> Unit, 7)
        composer.startReplaceableGroup(-822237845)
        // The avatar block depends only on greetingRef, so a change to avatarRef or subtitleRef
        // alone keeps the cached block.
        val avatarChanged = composer.changed(greetingRef)
        var avatarConstraints = composer.rememberedValue()
        if (avatarChanged || avatarConstraints === Composer.Empty) {
            avatarConstraints = GreetingAvatarConstraints(greetingRef)
            composer.updateRememberedValue(avatarConstraints)
        }
        composer.endReplaceableGroup()
        val constrainedAvatar = clickableAvatar.then(
            e_2.a_2(avatarRef, avatarConstraints as (androidx.constraintlayout.compose.a_2) -> Unit)
        )
        coil.compose.c_2.a(
            request,
            x_2.C(R.string.profile_pic, composer),
            constrainedAvatar,
            contentScale,
            0f,
            composer,
            1572872,
            952
        )
        // Notify when the helpers changed during this composition
        if (state.b_5 != previousHelpersHashCode) {
            // This runs during composition itself, so it fires on each run whose b_5 ends up
            // different from the saved value.
            onClick()
        }
    }
}
