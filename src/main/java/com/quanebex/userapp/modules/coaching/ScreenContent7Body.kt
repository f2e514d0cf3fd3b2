/*
 * Lays out the scrolling coaching screen inside a BoxWithConstraints scope. An outer column, sized
 * from the measured maxHeight, holds the header box and then an inner column. The inner column has
 * its own scroll modifier and a nested scroll connection bound to the outer scroll state. It
 * stacks the animated reservations block, a row with the services caption, optional banners, three
 * fixed service items between dividers, and an optional body scan section. Every layout node is
 * emitted by the same hand-written sequence, and the J calls that end nodes come in reverse order
 * of the s calls that start them, so any added child must keep those pairs balanced.
 */
package com.quanebex.userapp.modules.coaching

import android.graphics.drawable.Drawable

import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.h_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.FooterDivider
import com.quanebex.userapp.modules.auth.presentation.shared.InsetDivider
import com.quanebex.userapp.modules.auth.presentation.shared.SectionDivider
import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.brireno.ConnectedApp
import com.quanebex.userapp.shared.theme.appTheme

import alignment.Alignment

import composition.Applier

import graphics.Color2

import kotlin.jvm.internal.Lambda

import lambdas.ComposableLambdas

import menus.BezierEasing
import app.bridge.ComposeErrors
import menus.TweenAnimation

import nodes.CompositeKeys

import resources.Assertions

import scopes.ColumnContentScope
import scopes.ConstraintsScope
import scopes.RowContentScope

import scroll.HeaderScrollConnection

import scrolling.ScrollConnection

import semantics.SemanticsModifiers

import typography.Typography

/**
 * Holds the same values as ScreenContent7 and splits them among child lambdas. Header fields go to
 * ScreenContentHeader, reservation fields go to ScreenContentReservations, and the body scan
 * fields go to ScreenContent7BodyUpdate.
 */
internal class ScreenContent7Body(
    val headerContent: Any?,
    val headerImage: Drawable?,
    val isVerified: Boolean,
    val isReadOnly: Boolean,
    val onServiceClick: (CoachingService) -> Unit,
    val isRefreshing: Boolean,
    val title: String?,
    val onBackClick: () -> Unit,
    val userId: Long,
    val reachability: Reachability?,
    val coachName: String?,
    val hasBodyScan: Boolean,
    val servicesHidden: Boolean,
    val showBrireNo: Boolean,
    val reservations: List<Appointment>,
    val canCancelReservations: Boolean,
    val onBookClick: () -> Unit,
    val emptyMessage: String?,
    val onReservationClick: (Appointment) -> Unit,
    val showReservations: Boolean,
    val bodyScanPending: Boolean?,
    val onConnectAppClick: () -> Unit,
    val connectedApp: ConnectedApp?
) : Lambda<Unit>(3), (ConstraintsScope, Composer, Int) -> Unit {
    override fun invoke(boxWithConstraintsScope: ConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        // When bits 2, 4 and 8 of changed are all clear (mask 14), the scope bits are filled in
        // here: 4 if composer.K returns true for the scope, otherwise 2.
        if ((changed and 14) == 0) {
            dirty = changed or (if (composer.K(boxWithConstraintsScope)) 4 else 2)
        }
        // Mask 91 keeps bits 1, 2, 8, 16 and 64. Worked through: changed = 16 with K false gives
        // dirty = 18, then 18 and 91 = 18, so composer.t() decides. changed = 0 with K false gives
        // 2, so the layout is always emitted.
        if ((dirty and 91) != 18 || !composer.t()) {
            // maxHeight is read once and used twice: for the outer column modifier here and again
            // as an argument of the content modifier below.
            val maxHeight = boxWithConstraintsScope.maxHeight()
            // The HeaderScrollConnection is built from this scroll state; the inner column's
            // scroll modifier gets a separate h_2.b result.
            val scrollState = h_2.b(composer)
            val modifier = Modifier
            val screenModifier = h_2.c(n_2.g(modifier, maxHeight), scrollState)
            val column = g_2.a(Arrangement.c, Alignment.Companion.start, composer, 0)
            val currentCompositeKeyHash = composer.F()
            val currentCompositionLocalMap = composer.A()
            val materializeModifier = ComposedModifierKt.c(composer, screenModifier)
            val constructor = ComposeUiNode.Companion.b
            // This pattern repeats for the inner column and the row. Check the applier type, call
            // s, then call c(constructor) when n() is true or C() otherwise. Finally set the
            // measure policy, composition locals, key hash and modifier, in that order.
            if (composer.u() !is Applier) {
                ComposeErrors.invalidApplier()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            // These setter references are looked up once here and reused by the inner column and
            // the row nodes.
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.b(composer, column, setMeasurePolicy)
            val setCompositionLocalMap = ComposeUiNode.Companion.e
            Updater.b(composer, currentCompositionLocalMap, setCompositionLocalMap)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            // The key hash setter runs only when n() is true or h() returns a value different from
            // the current hash; otherwise the call is skipped.
            if (composer.n() || composer.h() != currentCompositeKeyHash) {
                CompositeKeys.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, materializeModifier, setModifier)
            composer.f(942064493)
            // The header receives only the first eleven fields, headerContent through coachName,
            // and its modifier starts from fill fraction 1.0f.
            BoxWithConstraintsKt.a(n_2.i(n_2.e(modifier, 1.0f), 375.0f, 0.0f, 2), null, false, ComposableLambdas.composableLambda(composer, -281201961, true, ScreenContentHeader(headerContent, headerImage, isVerified, isReadOnly, onServiceClick, isRefreshing, title, onBackClick, userId, reachability, coachName)), composer, 3078, 6)
            composer.I()
            // The theme's horizontalMargin is passed on both sides of the 20.0f value, on top of a
            // modifier that takes the same maxHeight as the outer column.
            val contentModifier = PaddingKt.k(n_2.i(modifier, 0.0f, maxHeight, 1), appTheme(composer).spacing.horizontalMargin, 20.0f, appTheme(composer).spacing.horizontalMargin, 0.0f, 8)
            // The nested scroll connection is remembered once and tied to the outer scroll state
            var connection: Any? = composer.h()
            if (connection == Composer.Companion.a) {
                // The connection is bound to the outer scrollState, not to the second scroll value
                // attached to the inner column below.
                connection = HeaderScrollConnection(scrollState)
                composer.E(connection)
            }
            // The stored slot value is cast to ScrollConnection, so whatever was stored on the
            // first pass must be of that type or the cast throws.
            val scrollModifier = h_2.c(androidx.compose.ui.input.nestedscroll.a_2.a(contentModifier, connection as ScrollConnection, null), h_2.b(composer))
            // Bottom padding from the theme's bottomMargin is added after the scroll modifier in
            // the chain.
            val paddedModifier = PaddingKt.k(scrollModifier, 0.0f, 0.0f, 0.0f, appTheme(composer).spacing.bottomMargin, 7)
            val columnMeasurePolicy = g_2.a(Arrangement.c, Alignment.Companion.start, composer, 0)
            val currentCompositeKeyHash2 = composer.F()
            val currentCompositionLocalMap2 = composer.A()
            val combinedModifier = ComposedModifierKt.c(composer, paddedModifier)
            if (composer.u() !is Applier) {
                ComposeErrors.invalidApplier()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, columnMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap2, setCompositionLocalMap)
            if (composer.n() || composer.h() != currentCompositeKeyHash2) {
                CompositeKeys.updateCompositeKeyHash(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setCompositeKeyHash)
            }
            Updater.b(composer, combinedModifier, setModifier)
            // The column scope object is kept for the two AnimatedVisibility calls further down
            // that are scoped to this column.
            val columnScope = ColumnContentScope
            composer.f(-903505753)
            val reservationsModifier = androidx.compose.animation.b_2.a(modifier)
            // An empty reservations list drives visibility to false, so the
            // ScreenContentReservations block is shown only while at least one appointment exists.
            val hasReservations = !reservations.isEmpty()
            // This easing, with the values 500 and 0, builds the custom enter transition for the
            // reservations block; no custom exit is given.
            val easing = BezierEasing(0.25f, 1.0f, 0.5f, 1.0f)
            AnimatedVisibilityKt.f(hasReservations, reservationsModifier, EnterExitTransitionKt.d(TweenAnimation(500, 0, easing), null, 14), null, null, ComposableLambdas.composableLambda(composer, -1131452209, true, ScreenContentReservations(reservations, canCancelReservations, onBookClick, emptyMessage, onReservationClick, showReservations)), composer, 196992, 24)
            composer.I()
            val fillMaxWidth = n_2.e(modifier, 1.0f)
            val rowMeasurePolicy = l_2.b(Arrangement.a, Alignment.Companion.centerVertically, composer, 0)
            val currentCompositeKeyHash3 = composer.F()
            val currentCompositionLocalMap3 = composer.A()
            val rowModifier = ComposedModifierKt.c(composer, fillMaxWidth)
            if (composer.u() !is Applier) {
                ComposeErrors.invalidApplier()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, rowMeasurePolicy, setMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap3, setCompositionLocalMap)
            if (composer.n() || composer.h() != currentCompositeKeyHash3) {
                CompositeKeys.updateCompositeKeyHash(currentCompositeKeyHash3, composer, currentCompositeKeyHash3, setCompositeKeyHash)
            }
            Updater.b(composer, rowModifier, setModifier)
            val rowScope = RowContentScope
            val strC = Assertions.stringResource(R.string.coaching_services_available, composer)
            val bodyStyle = (composer.g(TypographyKt.b) as Typography).body
            // The caption takes weight 1.0f with fill true, so it spans whatever row width the
            // animated item beside it leaves.
            TextKt.b(strC, SemanticsModifiers.semantics(rowScope.weight(modifier, 1.0f, true), false, ScreenContent7BodyTextSemantics), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65532)
            // While servicesHidden is true, the ScreenContent7BodyAnimation item shows at the
            // row's end, and the same flag disables the service items below.
            AnimatedVisibilityKt.e(rowScope, servicesHidden, null, null, null, null, ComposableLambdas.composableLambda(composer, -1255749004, true, ScreenContent7BodyAnimation(3)), composer, 1572870, 30)
            // This J ends the row; the two J calls at the end of the method end the inner column
            // and then the outer column.
            composer.J()
            // Banners show when hasBodyScan is true or the screen is editable; only hasBodyScan =
            // false together with isReadOnly = true hides them.
            AnimatedVisibilityKt.c(columnScope, hasBodyScan || !isReadOnly, null, null, null, null, ComposableLambdas.composableLambda(composer, 1024634128, true, ScreenContent7BodyBanners(hasBodyScan, isReadOnly)), composer, 1572870, 30)
            SectionDivider(composer, 0)
            val servicesEnabled = !servicesHidden
            // The three services are listed in a fixed order. Only the first passes a highlight
            // colour; the other two pass 0L.
            ServiceListItem(CoachingService.FITNESS_CONSULTATION, Color2.rowHighlight, servicesEnabled, onServiceClick, isReadOnly, composer, 54, 0)
            InsetDivider(0.0f, 0.0f, 0.0f, composer, 0, 7)
            ServiceListItem(CoachingService.PERSONAL_TRAINING, 0L, servicesEnabled, onServiceClick, isReadOnly, composer, 6, 2)
            InsetDivider(0.0f, 0.0f, 0.0f, composer, 0, 7)
            ServiceListItem(CoachingService.GROUP_TRAINING, 0L, servicesEnabled, onServiceClick, isReadOnly, composer, 6, 2)
            FooterDivider(composer, 0)
            // bodyScanPending goes into the parameter named bodyScanMoved, which selects the body
            // scan layout drawn by ScreenContent7BodyUpdate.
            AnimatedVisibilityKt.c(columnScope, showBrireNo, null, null, null, null, ComposableLambdas.composableLambda(composer, -748797945, true, ScreenContent7BodyUpdate(bodyScanPending, onConnectAppClick, connectedApp)), composer, 1572870, 30)
            composer.J()
            composer.J()
        } else {
            composer.x()
        }
    }
}
