/*
 * Builds the plan tab's Today screen as a content lambda. TodayScreenContent takes every value and
 * callback the screen needs, and emits the whole tree when it is invoked with a composer. The tree
 * is one vertically scrolling column. In order it holds a ConstraintLayout greeting header; an
 * activity row with training, nutrition and recovery counts beside a clickable ActivityChart; a
 * horizontally scrolling row of flag-controlled action cards; an animated block fed by
 * sheetVisible and the task callbacks; an optional body-scan block; and a closing spacer. The
 * counts and the chart ratios both come from the same TodayTaskCounts. Every node goes through the
 * same emission sequence, and the composer calls must stay balanced, so blocks cannot be moved or
 * dropped one call at a time.
 */
package com.quanebex.userapp.modules.plantab

import app.bridge.p0_2
import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.TransitionKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.h_2
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.f_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.compose.Measurer
import b3.o_2
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.BodyComposition
import com.quanebex.userapp.shared.components.ActivityChartKt
import com.quanebex.userapp.shared.data.EvoltState
import com.quanebex.userapp.shared.launchdarkly.MemberReferralButtonTitle
import com.quanebex.userapp.shared.theme.ThemeKt
import d1.d0_2
import f10.x_2
import g1.d2_2
import g1.u0_2
import g1.z_2
import gx.l_2
import gx.p_2
import i0.e0_2
import i0.y_2
import java.util.Locale
import k3.b_2
import kotlin.jvm.internal.Lambda
import app.theme3.i
import n2.u_2
import p3.e_2
import tasks.TodayTaskCounts
import tw.q_2
import v0.g_2

/**
 * All inputs are private vals set at construction and never reassigned, so new data needs a new
 * instance. The u0_2 holders sheetVisible and bodyScanProgress are not read here; they are handed
 * to child lambdas as holders. Lambda<q_2>(2) declares two parameters, matching the composer and
 * changed arguments of invoke.
 */
internal class TodayScreenContent(
    private val scrollState: ScrollState,
    private val isVisible: Boolean,
    private val userName: String?,
    private val profile: b_2?,
    private val membershipNumber: String?,
    private val stats: TodayTaskCounts,
    private val title: String,
    private val onGreetingClick: gx.a_2<q_2>,
    private val onActivityClick: gx.a_2<q_2>,
    private val resources: Resources,
    private val isRtl: Boolean,
    private val referralButtonTitle: MemberReferralButtonTitle,
    private val showYourGym: Boolean,
    private val onYourGymClick: gx.a_2<q_2>,
    private val gymAccess: d0_2?,
    private val onYourGymNavigate: gx.a_2<q_2>,
    private val gymIndex: Int?,
    private val showGymDetails: Boolean,
    private val showDigitalKey: Boolean,
    private val isDigitalKeyEnabled: Boolean,
    private val onDigitalKeyClick: gx.a_2<q_2>,
    private val showLinkMembership: Boolean,
    private val onLinkMembershipClick: gx.a_2<q_2>,
    private val showClaimPass: Boolean,
    private val onClaimPassClick: gx.a_2<q_2>,
    private val showReferralProgram: Boolean,
    private val onReferralClick: gx.a_2<q_2>,
    private val onTrainingTaskToggled: l_2<Int, q_2>,
    private val onTaskToggled: l_2<Int, q_2>,
    private val onTrainingClick: gx.a_2<q_2>,
    private val onNutritionClick: gx.a_2<q_2>,
    private val sheetVisible: u0_2<Boolean>,
    private val showBodyScan: Boolean,
    private val bodyScanProgress: u0_2<Float>,
    private val evoltState: EvoltState,
    private val onBodyScanClick: gx.a_2<q_2>,
    private val bodyComposition: BodyComposition,
    private val isBodyScanEnabled: Boolean,
) : Lambda<q_2>(2), p_2<androidx.compose.runtime.a_2, Int, q_2> {

    // Always returns q_2.a. The useful work is the side effect of emitting nodes through composer,
    // from top to bottom in the order the children appear on screen.
    override fun invoke(composer: androidx.compose.runtime.a_2, changed: Int): q_2 {
        // Masks changed with 0xb and skips the whole body, calling only composer.x(), when the
        // result is 2 and composer.t() returns true. For example, changed = 2 gives 2 and can
        // skip, while changed = 3 gives 3 and always runs the body.
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.x()
        } else {
            // This base modifier is the starting point for every child modifier below. Each
            // section builds its own chain from it rather than from the outer column's chain.
            val modifier = androidx.compose.ui.b_2.a_2.b
            val localColors = ColorsKt.a
            // The base modifier is first combined with a() of the colors local and f_2.a, and only
            // then wrapped with scrollState by h_2.c. As a result the header, the activity row and
            // every card move together with the single scrollState passed in.
            val scrollModifier = h_2.c(
                androidx.compose.foundation.a_2.b(modifier, (composer.g(localColors) as g_2).a(), f_2.a),
                scrollState,
            )
            // columnArrangement and startAlignment are reused by the outer column and by the
            // training, nutrition and recovery columns, so all four lay out alike.
            val columnArrangement = d_2.c
            val startAlignment = s1.b_2.a_2.m
            val columnMeasurePolicy: ColumnMeasurePolicy =
                androidx.compose.foundation.layout.g_2.a(columnArrangement, startAlignment, composer, 0)
            // The key hash and local map are captured before the applier check and the node branch
            // below, and then written into the node. Each later block captures its own numbered
            // pair in the same way.
            val currentCompositeKeyHash = composer.F()
            val currentCompositionLocalMap = composer.A()
            val materializeModifier = ComposedModifierKt.c(composer, scrollModifier)
            val constructor = ComposeUiNode.Companion.b
            // Every node block requires composer.u() to be a g1.d_2. Otherwise p0_2.L() runs and a
            // NullPointerException ends this pass.
            if (composer.u() !is g1.d_2) {
                p0_2.L()
                throw NullPointerException()
            }
            // Each of the eight composer.s() calls in invoke has one later composer.J(), innermost
            // block first. Likewise each of the 23 composer.f(key) calls has one later
            // composer.I(). Adding or removing a section means keeping both pairings intact.
            composer.s()
            // composer.n() decides whether constructor goes to composer.c or composer.C() is
            // called. The same test returns at the key-hash step, so the hash is written on that
            // branch and also whenever composer.h() differs from the captured value.
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            // Every node block applies the measure policy, the composition-local map, the key hash
            // and the materialized modifier in this order, using the four setters taken from
            // ComposeUiNode.Companion.
            Updater.b(composer, columnMeasurePolicy, setMeasurePolicy)
            val setCompositionLocalMap = ComposeUiNode.Companion.e
            Updater.b(composer, currentCompositionLocalMap, setCompositionLocalMap)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            if (composer.n() || composer.h() != currentCompositeKeyHash) {
                d0.d_2.a(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, materializeModifier, setModifier)
            // columnScope is kept for the AnimatedVisibilityKt.c call near the end. That call is
            // the only child emitted through the outer column's scope.
            val columnScope = i0.g_2.a
            composer.f(-1381108671)

            // Greeting header laid out with ConstraintLayout
            val greetingModifier = n_2.e(modifier, 1.0f)
            // Start and end both take screenPadding, the third slot takes itemSpacing and the
            // fourth 0. So the header has no bottom gap of its own, and the activity row sits
            // directly below it.
            val startPadding = ThemeKt.appTheme(composer).dimens.screenPadding
            val endPadding = ThemeKt.appTheme(composer).dimens.screenPadding
            val greetingContainer = PaddingKt.k(
                greetingModifier,
                startPadding,
                ThemeKt.appTheme(composer).dimens.itemSpacing,
                endPadding,
                0.0f,
                8,
            )
            composer.f(-270267587)
            composer.f(-3687241)
            // The value from composer.h() is compared by identity with `empty`. Only when they
            // match is a new Measurer built and given to composer.E, so a pass that reads a stored
            // value reuses that Measurer.
            var rememberedMeasurer = composer.h()
            // `empty` is the sentinel for every remember-style check in invoke, including the
            // chart click cache and the your-gym effect cache further down.
            val empty = androidx.compose.runtime.a_2.a_3.a
            if (rememberedMeasurer === empty) {
                rememberedMeasurer = Measurer()
                composer.E(rememberedMeasurer)
            }
            composer.I()
            val measurer = rememberedMeasurer as Measurer
            composer.f(-3687241)
            // The constraint scope is cached the same way as the Measurer. Both must be the same
            // objects that c_2.b and the header content lambda receive.
            var rememberedScope = composer.h()
            if (rememberedScope === empty) {
                rememberedScope = e_2()
                composer.E(rememberedScope)
            }
            composer.I()
            val constraintScope = rememberedScope as e_2
            composer.f(-3687241)
            // Starts as a0.c_2.y(false, d2_2.a) the first time, is stored through composer.E, and
            // is cast to u0_2<Boolean> only when passed to c_2.b.
            var remeasureRequester = composer.h()
            if (remeasureRequester === empty) {
                remeasureRequester = a0.c_2.y(false, d2_2.a)
                composer.E(remeasureRequester)
            }
            composer.I()
            @Suppress("UNCHECKED_CAST")
            val pair = androidx.constraintlayout.compose.c_2.b(
                constraintScope,
                remeasureRequester as u0_2<Boolean>,
                measurer,
                composer,
            )
            // c_2.b returns a pair: the first element is the layout's measure policy, and the
            // second is a no-argument callback handed to the header content as onHelpersChanged.
            val measurePolicy = pair.first as u_2
            @Suppress("UNCHECKED_CAST")
            val onHelpersChanged = pair.second as gx.a_2<q_2>
            // The same measurer reaches both the modifier lambda and c_2.b, and the same
            // constraintScope reaches both c_2.b and the content lambda. The content also receives
            // userName, profile, membershipNumber, stats, title and onGreetingClick, which may be
            // null where their types allow.
            LayoutKt.a(
                v2.n_2.b(
                    greetingContainer,
                    false,
                    `PlanFragmentKt$TodayScreen$greeting$$inlined$ConstraintLayout$1`(measurer),
                ),
                o1.a_2.b(
                    composer,
                    -819894182,
                    true,
                    `PlanFragmentKt$TodayScreen$greeting$$inlined$ConstraintLayout$2`(
                        constraintScope,
                        onHelpersChanged,
                        userName,
                        profile,
                        membershipNumber,
                        stats,
                        title,
                        onGreetingClick,
                    ),
                ),
                measurePolicy,
                composer,
                48,
                0,
            )
            // These two composer.I() calls follow the header and balance the f(-270267587) and
            // f(-29073826)-era groups opened before it, so the activity row starts at the outer
            // level.
            composer.I()
            composer.I()
            composer.f(-29073826)

            // Activity row: task categories on the left, activity chart on the right
            val activityRowModifier = PaddingKt.i(
                n_2.e(modifier, 1.0f),
                ThemeKt.appTheme(composer).dimens.screenPadding,
                0.0f,
                2,
            )
            // rowArrangement is used only here, but topAlignment is reused by the actions row
            // further down.
            val rowArrangement = d_2.a
            val topAlignment = s1.b_2.a_2.j
            val rowMeasurePolicy: RowMeasurePolicy =
                androidx.compose.foundation.layout.l_2.b(rowArrangement, topAlignment, composer, 0)
            val currentCompositeKeyHash2 = composer.F()
            val currentCompositionLocalMap2 = composer.A()
            val materializeModifier2 = ComposedModifierKt.c(composer, activityRowModifier)
            if (composer.u() !is g1.d_2) {
                p0_2.L()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, rowMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap2, setCompositionLocalMap)
            if (composer.n() || composer.h() != currentCompositeKeyHash2) {
                d0.d_2.a(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setCompositeKeyHash)
            }
            Updater.b(composer, materializeModifier2, setModifier)
            val rowScope = e0_2.a
            // Both halves of the row start from rowScope.a(modifier, 1.0f, true). Changing one
            // value alone makes the task column and the chart unequal.
            val weightedModifier = rowScope.a(modifier, 1.0f, true)
            // The same 180 goes to n_2.i as the second argument here and as the third argument in
            // the chart's modifier. Editing it changes both halves at once.
            val activityColumnWidth = 180f
            val taskCategoriesModifier = n_2.i(weightedModifier, activityColumnWidth, 0.0f, 2)
            // Unlike the other columns this one uses d_2.h and passes 6 as the last argument. It
            // is the parent of all three category columns.
            val taskCategoriesMeasurePolicy: ColumnMeasurePolicy =
                androidx.compose.foundation.layout.g_2.a(d_2.h, startAlignment, composer, 6)
            val currentCompositeKeyHash3 = composer.F()
            val currentCompositionLocalMap3 = composer.A()
            val materializeModifier3 = ComposedModifierKt.c(composer, taskCategoriesModifier)
            if (composer.u() !is g1.d_2) {
                p0_2.L()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, taskCategoriesMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap3, setCompositionLocalMap)
            if (composer.n() || composer.h() != currentCompositeKeyHash3) {
                d0.d_2.a(currentCompositeKeyHash3, composer, currentCompositeKeyHash3, setCompositeKeyHash)
            }
            Updater.b(composer, materializeModifier3, setModifier)

            // Training
            composer.f(828918385)
            // Each category column passes v2.n_2.a a lambda built from resources and stats. The
            // three lambdas differ only in their class.
            val trainingModifier = v2.n_2.a(
                n_2.e(modifier, 1.0f),
                `PlanFragmentKt$TodayScreen$trainingActivity$1`(resources, stats),
            )
            val trainingMeasurePolicy: ColumnMeasurePolicy =
                androidx.compose.foundation.layout.g_2.a(columnArrangement, startAlignment, composer, 0)
            val currentCompositeKeyHash4 = composer.F()
            val currentCompositionLocalMap4 = composer.A()
            val materializeModifier4 = ComposedModifierKt.c(composer, trainingModifier)
            if (composer.u() !is g1.d_2) {
                p0_2.L()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, trainingMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap4, setCompositionLocalMap)
            if (composer.n() || composer.h() != currentCompositeKeyHash4) {
                d0.d_2.a(currentCompositeKeyHash4, composer, currentCompositeKeyHash4, setCompositeKeyHash)
            }
            Updater.b(composer, materializeModifier4, setModifier)
            val trainingLabel = x_2.C(R.string.today_training, composer)
            // Locale.ROOT makes uppercasing independent of the device locale. With a Turkish
            // default locale, for example, a lowercase i would otherwise turn into a dotted
            // capital.
            val locale = Locale.ROOT
            val trainingTitle = trainingLabel.uppercase(locale)
            val localTypography = TypographyKt.b
            composer.g(localTypography)
            TextKt.b(
                trainingTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                i.f(), composer, 0, 3072, 57342,
            )
            // Completed and total counts, swapped when isRtl is set
            val trainingCounts = if (isRtl) {
                Pair(stats.trainingTotal, stats.trainingCompleted)
            } else {
                Pair(stats.trainingCompleted, stats.trainingTotal)
            }
            // With 2 of 5 training tasks done, the arguments to today_count_x_from_y are (2, 5),
            // or (5, 2) when isRtl is true. The resource string receives them in that order.
            val trainingFirst = trainingCounts.first
            val trainingSecond = trainingCounts.second
            composer.f(-1719922434)
            val trainingText = androidx.compose.ui.text.a_2.a_3()
            composer.f(-1719922403)
            // boldWeight is shared by the training, nutrition and recovery count styles, which
            // otherwise pass identical w2.n_2 arguments.
            val boldWeight = o_2.C
            // The value returned by trainingText.e is passed back to trainingText.d in finally, so
            // that call runs even if formatting the count throws. Only the formatted count is
            // appended between the two; the space and the tasks label come after.
            val trainingStyleIndex = trainingText.e(
                w2.n_2(
                    0L, a0.c_2.v(18), boldWeight, null, null, null, null, a0.c_2.u(-0.02), null, null,
                    null, 0L, null, null, 65401,
                )
            )
            try {
                trainingText.c(
                    x_2.D(R.string.today_count_x_from_y, arrayOf<Any>(trainingFirst, trainingSecond), composer)
                )
            } finally {
                trainingText.d(trainingStyleIndex)
            }
            composer.I()
            // The space and the uppercased today_tasks label are appended after d, so they sit
            // outside the w2.n_2 style given to e.
            trainingText.c(" ")
            trainingText.c(x_2.C(R.string.today_tasks, composer).uppercase(locale))
            // f() ends this builder; its result is the only text passed to TextKt.c below.
            val trainingCount = trainingText.f()
            composer.I()
            composer.g(localTypography)
            val trainingStyle = i.f()
            // Training takes g() from the colors local for its count. Nutrition and recovery
            // instead pass p0_2.d with fixed literals, so a theme change affects only this one.
            TextKt.c(
                trainingCount, null, (composer.g(localColors) as g_2).g(), 0L, null, null, null, 0L, null, null,
                0L, 0, false, 1, 0, null, null, trainingStyle, composer, 0, 3072, 122874,
            )
            composer.J()
            composer.I()

            // Nutrition
            composer.f(1150620111)
            val nutritionModifier = v2.n_2.a(
                n_2.e(modifier, 1.0f),
                `PlanFragmentKt$TodayScreen$nutritionActivity$1`(resources, stats),
            )
            val nutritionMeasurePolicy: ColumnMeasurePolicy =
                androidx.compose.foundation.layout.g_2.a(columnArrangement, startAlignment, composer, 0)
            val currentCompositeKeyHash5 = composer.F()
            val currentCompositionLocalMap5 = composer.A()
            val materializeModifier5 = ComposedModifierKt.c(composer, nutritionModifier)
            if (composer.u() !is g1.d_2) {
                p0_2.L()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, nutritionMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap5, setCompositionLocalMap)
            if (composer.n() || composer.h() != currentCompositeKeyHash5) {
                d0.d_2.a(currentCompositeKeyHash5, composer, currentCompositeKeyHash5, setCompositeKeyHash)
            }
            Updater.b(composer, materializeModifier5, setModifier)
            val nutritionTitle = x_2.C(R.string.today_nutrition, composer).uppercase(locale)
            composer.g(localTypography)
            TextKt.b(
                nutritionTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                i.f(), composer, 0, 3072, 57342,
            )
            // nutritionCompleted and nutritionTotal stay in scope until the chart call, which
            // reuses them for its ratio. Training instead reads stats again there.
            val nutritionCompleted = stats.nutritionCompleted
            val nutritionTotal = stats.nutritionTotal
            val nutritionCounts = if (isRtl) {
                Pair(nutritionTotal, nutritionCompleted)
            } else {
                Pair(nutritionCompleted, nutritionTotal)
            }
            val nutritionFirst = nutritionCounts.first
            val nutritionSecond = nutritionCounts.second
            composer.f(686252566)
            val nutritionText = androidx.compose.ui.text.a_2.a_3()
            composer.f(686252597)
            // This style is identical to the training one; keep the three in step when changing
            // the count's look.
            val nutritionStyleIndex = nutritionText.e(
                w2.n_2(
                    0L, a0.c_2.v(18), boldWeight, null, null, null, null, a0.c_2.u(-0.02), null, null,
                    null, 0L, null, null, 65401,
                )
            )
            try {
                nutritionText.c(
                    x_2.D(R.string.today_count_x_from_y, arrayOf<Any>(nutritionFirst, nutritionSecond), composer)
                )
            } finally {
                nutritionText.d(nutritionStyleIndex)
            }
            composer.I()
            nutritionText.c(" ")
            nutritionText.c(x_2.C(R.string.today_tasks, composer).uppercase(locale))
            val nutritionCount = nutritionText.f()
            composer.I()
            composer.g(localTypography)
            val nutritionStyle = i.f()
            (composer.g(localColors) as g_2).k()
            // The p0_2.d literal here differs from the one in the recovery block. These values are
            // passed as they stand.
            TextKt.c(
                nutritionCount, null, p0_2.d(4278224245L), 0L, null, null, null, 0L, null, null,
                0L, 0, false, 1, 0, null, null, nutritionStyle, composer, 0, 3072, 122874,
            )
            composer.J()
            composer.I()

            // Recovery
            composer.f(-1663508778)
            val recoveryModifier = v2.n_2.a(
                n_2.e(modifier, 1.0f),
                `PlanFragmentKt$TodayScreen$recoveryActivity$1`(resources, stats),
            )
            val recoveryMeasurePolicy: ColumnMeasurePolicy =
                androidx.compose.foundation.layout.g_2.a(columnArrangement, startAlignment, composer, 0)
            val currentCompositeKeyHash6 = composer.F()
            val currentCompositionLocalMap6 = composer.A()
            val materializeModifier6 = ComposedModifierKt.c(composer, recoveryModifier)
            if (composer.u() !is g1.d_2) {
                p0_2.L()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, recoveryMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap6, setCompositionLocalMap)
            if (composer.n() || composer.h() != currentCompositeKeyHash6) {
                d0.d_2.a(currentCompositeKeyHash6, composer, currentCompositeKeyHash6, setCompositeKeyHash)
            }
            Updater.b(composer, materializeModifier6, setModifier)
            val recoveryTitle = x_2.C(R.string.today_recovery, composer).uppercase(locale)
            composer.g(localTypography)
            TextKt.b(
                recoveryTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                i.f(), composer, 0, 3072, 57342,
            )
            // Like the nutrition pair, these locals are reused for the chart's recovery ratio.
            val recoveryCompleted = stats.recoveryCompleted
            val recoveryTotal = stats.recoveryTotal
            val recoveryCounts = if (isRtl) {
                Pair(recoveryTotal, recoveryCompleted)
            } else {
                Pair(recoveryCompleted, recoveryTotal)
            }
            val recoveryFirst = recoveryCounts.first
            val recoverySecond = recoveryCounts.second
            composer.f(1503835904)
            val recoveryText = androidx.compose.ui.text.a_2.a_3()
            composer.f(1503835935)
            // The same e/d pairing as in training applies here, with the style index released in
            // finally.
            val recoveryStyleIndex = recoveryText.e(
                w2.n_2(
                    0L, a0.c_2.v(18), boldWeight, null, null, null, null, a0.c_2.u(-0.02), null, null,
                    null, 0L, null, null, 65401,
                )
            )
            try {
                recoveryText.c(
                    x_2.D(R.string.today_count_x_from_y, arrayOf<Any>(recoveryFirst, recoverySecond), composer)
                )
            } finally {
                recoveryText.d(recoveryStyleIndex)
            }
            composer.I()
            recoveryText.c(" ")
            recoveryText.c(x_2.C(R.string.today_tasks, composer).uppercase(locale))
            val recoveryCount = recoveryText.f()
            composer.I()
            composer.g(localTypography)
            val recoveryStyle = i.f()
            (composer.g(localColors) as g_2).k()
            TextKt.c(
                recoveryCount, null, p0_2.d(4290334722L), 0L, null, null, null, 0L, null, null,
                0L, 0, false, 1, 0, null, null, recoveryStyle, composer, 0, 3072, 122874,
            )
            composer.J()
            composer.I()
            // This extra composer.J() follows the recovery block and balances the task-categories
            // column. Moving it inside the recovery block would break the s()/J() pairing.
            composer.J()

            // Activity chart
            val chartModifier = rowScope.b(
                n_2.i(rowScope.a(modifier, 1.0f, true), 0.0f, activityColumnWidth, 1),
                s1.b_2.a_2.k,
            )
            composer.f(-822233383)
            val onActivityClick = this.onActivityClick
            // The cached click lambda is rebuilt only when composer.m(onActivityClick) is true or
            // nothing is stored yet. Otherwise the earlier wrapper around onActivityClick is
            // reused.
            val clickChanged = composer.m(onActivityClick)
            var rememberedClick = composer.h()
            if (clickChanged || rememberedClick === empty) {
                rememberedClick = `PlanFragmentKt$TodayScreen$activityArea$1$2$1`(onActivityClick)
                composer.E(rememberedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onChartClick = rememberedClick as gx.a_2<q_2>
            composer.I()
            // The click wrapper goes around the whole chart box, so a tap anywhere in it reaches
            // onActivityClick.
            val clickableChart = ClickableKt.d(chartModifier, false, null, null, onChartClick, 7)
            // The box uses s1.b_2.a_2.a with false, and holds ActivityChart as its only child.
            val boxMeasurePolicy = BoxKt.e(s1.b_2.a_2.a, false)
            val currentCompositeKeyHash7 = composer.F()
            val currentCompositionLocalMap7 = composer.A()
            val materializeModifier7 = ComposedModifierKt.c(composer, clickableChart)
            if (composer.u() !is g1.d_2) {
                p0_2.L()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, boxMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap7, setCompositionLocalMap)
            if (composer.n() || composer.h() != currentCompositeKeyHash7) {
                d0.d_2.a(currentCompositeKeyHash7, composer, currentCompositeKeyHash7, setCompositeKeyHash)
            }
            Updater.b(composer, materializeModifier7, setModifier)
            // For example, 3 of 4 training tasks done gives 0.75. The zero test matters because
            // Float division 0f / 0 yields NaN rather than throwing.
            val trainingTotal = stats.trainingTotal
            // Completion ratios; a category without tasks counts as 0
            ActivityChartKt.ActivityChart(
                null,
                if (trainingTotal == 0) 0.0f else stats.trainingCompleted.toFloat() / trainingTotal,
                if (nutritionTotal == 0) 0.0f else nutritionCompleted.toFloat() / nutritionTotal,
                if (recoveryTotal == 0) 0.0f else recoveryCompleted.toFloat() / recoveryTotal,
                composer,
                0,
                1,
            )
            // These two J() calls balance the chart box and the activity row, and the following
            // I() matches the group opened before the greeting's closing calls.
            composer.J()
            composer.J()
            composer.I()

            // Horizontally scrolling row of action cards
            val actionsModifier = PaddingKt.i(
                h_2.a(modifier, h_2.b(composer)),
                ThemeKt.appTheme(composer).dimens.screenPadding,
                0.0f,
                2,
            )
            // Cards are spaced by d_2.g(itemSpacing) and share topAlignment with the activity row.
            // The row's modifier goes through h_2.a with h_2.b(composer) before padding.
            val actionsMeasurePolicy: RowMeasurePolicy = androidx.compose.foundation.layout.l_2.b(
                d_2.g(ThemeKt.appTheme(composer).dimens.itemSpacing),
                topAlignment,
                composer,
                0,
            )
            val currentCompositeKeyHash8 = composer.F()
            val currentCompositionLocalMap8 = composer.A()
            val materializeModifier8 = ComposedModifierKt.c(composer, actionsModifier)
            if (composer.u() !is g1.d_2) {
                p0_2.L()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, actionsMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap8, setCompositionLocalMap)
            if (composer.n() || composer.h() != currentCompositeKeyHash8) {
                d0.d_2.a(currentCompositeKeyHash8, composer, currentCompositeKeyHash8, setCompositeKeyHash)
            }
            Updater.b(composer, materializeModifier8, setModifier)
            composer.f(-1026694162)
            // The your-gym transition is keyed on showYourGym with the label "YourGymAnimation".
            // currentState and targetState are read from its a and d members on every pass.
            val yourGymTransition = TransitionKt.e(showYourGym, "YourGymAnimation", composer, 48, 0)
            val currentState = yourGymTransition.a.a()
            val targetState = yourGymTransition.d.getValue()
            composer.f(-822232905)
            val transitionChanged = composer.K(yourGymTransition)
            val onYourGymClick = this.onYourGymClick
            // `or` evaluates both sides, so composer.K(yourGymTransition) and
            // composer.m(onYourGymClick) both run on every pass. The cached effect is rebuilt if
            // either returns true.
            val effectChanged = transitionChanged or composer.m(onYourGymClick)
            var rememberedEffect = composer.h()
            if (effectChanged || rememberedEffect === empty) {
                rememberedEffect = `PlanFragmentKt$TodayScreen$yourGym$1$1`(yourGymTransition, onYourGymClick, null)
                composer.E(rememberedEffect)
            }
            @Suppress("UNCHECKED_CAST")
            val yourGymEffect = rememberedEffect as p_2<Any?, Any?, Any?>
            composer.I()
            // z_2.f receives both states read above together with the cached effect. That effect
            // holds the transition and onYourGymClick.
            z_2.f(currentState, targetState, yourGymEffect, composer)
            // Only the your-gym card passes enter and exit arguments, both built from
            // a0.g_2.d(500, 0, null, 6), with flags 200064 and 18. The other cards pass null
            // there, with 196608 and 30.
            AnimatedVisibilityKt.f(
                showYourGym,
                null,
                EnterExitTransitionKt.e(a0.g_2.d(500, 0, null, 6), 2),
                EnterExitTransitionKt.f(a0.g_2.d(500, 0, null, 6), 2),
                null,
                o1.a_2.b(
                    composer,
                    1598672406,
                    true,
                    `PlanFragmentKt$TodayScreen$yourGym$2`(
                        gymAccess,
                        onYourGymNavigate,
                        gymIndex,
                        showGymDetails,
                        resources,
                        isRtl,
                    ),
                ),
                composer,
                200064,
                18,
            )
            composer.I()
            composer.f(-652080109)
            // showDigitalKey controls whether the card is shown, while isDigitalKeyEnabled is
            // passed into the card. The card can therefore be visible while that flag is false.
            AnimatedVisibilityKt.f(
                showDigitalKey,
                null,
                null,
                null,
                null,
                o1.a_2.b(
                    composer,
                    288887019,
                    true,
                    `PlanFragmentKt$TodayScreen$digitalKey$1`(onDigitalKeyClick, isDigitalKeyEnabled),
                ),
                composer,
                196608,
                30,
            )
            composer.I()
            composer.f(630356522)
            AnimatedVisibilityKt.f(
                showLinkMembership,
                null,
                null,
                null,
                null,
                o1.a_2.b(
                    composer,
                    -1494592766,
                    true,
                    `PlanFragmentKt$TodayScreen$linkMembership$1`(onLinkMembershipClick),
                ),
                composer,
                196608,
                30,
            )
            composer.I()
            composer.f(1956391529)
            AnimatedVisibilityKt.f(
                showClaimPass,
                null,
                null,
                null,
                null,
                o1.a_2.b(
                    composer,
                    -507106671,
                    true,
                    `PlanFragmentKt$TodayScreen$claimPass$1`(onClaimPassClick),
                ),
                composer,
                196608,
                30,
            )
            composer.I()
            composer.f(290589440)
            // The referral card's content receives referralButtonTitle together with
            // onReferralClick.
            AnimatedVisibilityKt.f(
                showReferralProgram,
                null,
                null,
                null,
                null,
                o1.a_2.b(
                    composer,
                    -965605928,
                    true,
                    `PlanFragmentKt$TodayScreen$referralProgram$1`(onReferralClick, referralButtonTitle),
                ),
                composer,
                196608,
                30,
            )
            composer.I()
            // This J() balances the actions row. Everything after it is a direct child of the
            // outer column again.
            composer.J()
            // This block uses the column-scope variant with columnScope and isVisible, and the
            // enter argument EnterExitTransitionKt.e(null, 3). Its content receives sheetVisible,
            // both navigation callbacks and both task-toggle callbacks.
            AnimatedVisibilityKt.c(
                columnScope,
                isVisible,
                null,
                EnterExitTransitionKt.e(null, 3),
                null,
                null,
                o1.a_2.b(
                    composer,
                    -1878541761,
                    true,
                    `PlanFragmentKt$TodayScreen$37$1$1$2`(
                        sheetVisible,
                        onTrainingClick,
                        onNutritionClick,
                        onTrainingTaskToggled,
                        onTaskToggled,
                    ),
                ),
                composer,
                1575942,
                26,
            )
            // bodyScanProgress is passed as the u0_2<Float> holder, not as a value, together with
            // evoltState, bodyComposition, isBodyScanEnabled and onBodyScanClick.
            composer.f(-1850923425)
            AnimatedVisibilityKt.f(
                showBodyScan,
                null,
                null,
                null,
                null,
                o1.a_2.b(
                    composer,
                    995125383,
                    true,
                    `PlanFragmentKt$TodayScreen$bodyScanResults$1`(
                        bodyScanProgress,
                        evoltState,
                        onBodyScanClick,
                        bodyComposition,
                        isBodyScanEnabled,
                    ),
                ),
                composer,
                196608,
                30,
            )
            composer.I()
            // This is the last child of the outer column; its size comes from dimens.bottomSpacing
            // through n_2.g.
            y_2.a(n_2.g(modifier, ThemeKt.appTheme(composer).dimens.bottomSpacing), composer)
            // This last J() matches the outer column's s(). Without it the eight s()/J() pairs
            // would be unbalanced.
            composer.J()
        }
        return q_2.a
    }
}
