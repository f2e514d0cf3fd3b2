package com.quanebex.userapp.modules.coaching

import androidx.compose.foundation.layout.Arrangement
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
import com.quanebex.userapp.modules.brireno.ConnectedApp
import com.quanebex.userapp.shared.theme.appTheme
import com.norvorio.programenginesdk.uicomponents.cards.TaskCardKt

import alignment.Alignment

import animation.VisibilityScope

import composition.Applier

import connection.ConnectedStatus

import graphics.Color2

import java.util.Locale

import kotlin.jvm.internal.Lambda

import lambdas.ComposableLambdas

import menus.BodyScanState
import app.bridge.ComposeErrors
import menus.GroupedStrings

import nodes.CompositeKeys

import resources.Assertions

import scopes.RowContentScope

import semantics.SemanticsModifiers

import style.AgreementHistory
import app.theme3.AppTypography

import typography.Typography

internal class ScreenContent7BodyUpdate(
    val bodyScanMoved: Boolean?,
    val onUpdateClick: () -> Unit,
    val connectedApp: ConnectedApp?
) : Lambda<Unit>(3), (VisibilityScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: VisibilityScope, composer: Composer, changed: Int) {
        val moved = bodyScanMoved
        val alignment = Alignment.Companion.start
        val modifier = Modifier
        // isMoved is tested before isConnected, so a value for which both return true gets the
        // moved layout.
        if (BodyScanState.isMoved(moved)) {
            composer.f(-1128684843)
            // Children of this column are separated by the theme's itemSpacing.
            val vertical = Arrangement.g(appTheme(composer).spacing.itemSpacing)
            val columnMeasurePolicy = g_2.a(vertical, alignment, composer, 0)
            val currentCompositeKeyHash = composer.F()
            val currentCompositionLocalMap = composer.A()
            val materializeModifier = ComposedModifierKt.c(composer, modifier)
            val constructor = ComposeUiNode.Companion.b
            if (composer.u() !is Applier) {
                ComposeErrors.invalidApplier()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            Updater.b(composer, columnMeasurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, currentCompositionLocalMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            if (composer.n() || composer.h() != currentCompositeKeyHash) {
                CompositeKeys.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materializeModifier, ComposeUiNode.Companion.d)
            com.norvorio.programenginesdk.uicomponents.headers.a_2.a(0, 29, composer, null, null, Assertions.stringResource(R.string.coaching_evolt_your_results, composer), null, null)
            // Locale.ROOT keeps the uppercased label independent of the device locale; under a
            // Turkish default locale, a lowercase i would otherwise become a dotted capital I.
            val updateLabel = Assertions.stringResource(R.string.update, composer).uppercase(Locale.ROOT)
            val labelColor = Color2(Color2.labelTint)
            val highlightColor = Color2(AppTypography.highlight)
            val movedMessage = Assertions.stringResource(R.string.coaching_evolt_body_scan_results_moved, composer)
            composer.g(TypographyKt.b) as Typography
            // onUpdateClick is passed to TaskCardKt.a directly and is also captured by the
            // ScreenContent7BodyUpdateOnClick lambda, so replacing the action means replacing it
            // in both places.
            TaskCardKt.a(null, updateLabel, labelColor, highlightColor, null, null, movedMessage, 0L, AgreementHistory.image(), null, 0L, null, null, null, null, null, null, 0.0f, null, null, false, false, onUpdateClick, ComposableLambdas.composableLambda(composer, -1802026413, true, ScreenContent7BodyUpdateOnClick(onUpdateClick)), composer, 3456, 0, 3072, 4193969)
            composer.J()
            composer.I()
        } else if (BodyScanState.isConnected(moved)) {
            composer.f(-1128683767)
            val vertical = Arrangement.g(appTheme(composer).spacing.itemSpacing)
            // connectedApp is read once into app, so the status check and the first box see the
            // same value.
            val app = connectedApp
            val columnMeasurePolicy = g_2.a(vertical, alignment, composer, 0)
            val currentCompositeKeyHash = composer.F()
            val currentCompositionLocalMap = composer.A()
            val materializeModifier = ComposedModifierKt.c(composer, modifier)
            val constructor = ComposeUiNode.Companion.b
            if (composer.u() !is Applier) {
                ComposeErrors.invalidApplier()
            }
            composer.s()
            if (composer.n()) {
                composer.c(constructor)
            } else {
                composer.C()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.b(composer, columnMeasurePolicy, setMeasurePolicy)
            val setCompositionLocalMap = ComposeUiNode.Companion.e
            Updater.b(composer, currentCompositionLocalMap, setCompositionLocalMap)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            if (composer.n() || composer.h() != currentCompositeKeyHash) {
                CompositeKeys.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, materializeModifier, setModifier)
            val resultsTitle = Assertions.stringResource(R.string.coaching_evolt_your_results, composer)
            val bodyStyle = (composer.g(TypographyKt.b) as Typography).body
            TextKt.b(resultsTitle, SemanticsModifiers.semantics(modifier, false, ScreenContent7BodyUpdateText), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65532)
            val fillMaxWidth = n_2.e(modifier, 1.0f)
            // Row children span the full width, spaced by horizontalMargin and centred vertically.
            val rowMeasurePolicy = l_2.b(Arrangement.g(appTheme(composer).spacing.horizontalMargin), Alignment.Companion.centerVertically, composer, 0)
            val rowCompositeKeyHash = composer.F()
            val rowCompositionLocalMap = composer.A()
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
            Updater.b(composer, rowCompositionLocalMap, setCompositionLocalMap)
            if (composer.n() || composer.h() != rowCompositeKeyHash) {
                CompositeKeys.updateCompositeKeyHash(rowCompositeKeyHash, composer, rowCompositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, rowModifier, setModifier)
            val rowScope = RowContentScope
            // A connected account offers to view the results, otherwise to connect one
            val groupKey: Int
            val labelRes: Int
            // A null connectedApp makes app?.status null, which is not CONNECTED, so the connect
            // label is chosen.
            if (app?.status == ConnectedStatus.CONNECTED) {
                // Each label has its own fixed key, passed to GroupedStrings.groupedString along
                // with the resource id, so the two choices never share a key.
                groupKey = 161729882
                labelRes = R.string.evolt_view_body_scan_results
            } else {
                groupKey = 161729946
                labelRes = R.string.evolt_connect_body_scan_account
            }
            // Only the first box gets the label and the app. The second gets null text and a null
            // app, so the row always holds two boxes.
            ConnectedAppBox(rowScope, GroupedStrings.groupedString(composer, groupKey, labelRes, composer), app, false, composer, 6, 4)
            ConnectedAppBox(rowScope, null, null, false, composer, 3078, 3)
            composer.J()
            composer.J()
            composer.I()
        } else {
            composer.f(-1128682821)
            composer.I()
        }
    }
}
