/*
 * Composable helpers add vertical gaps and horizontal rules to layouts. Sizes come from raw dp
 * numbers or from the spacing values that currentAppDimens returns. Every spacer fills the
 * available width.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.shared.theme.currentAppDimens

@Composable
fun customSpacer(capHeight: Float) {
    Spacer(modifier = Modifier.fillMaxWidth().height(capHeight.dp))
}

@Composable
fun ColumnScope.FullSpacer() {
    // weight(1f) takes all height left over in the parent Column, pushing later children to the
    // bottom.
    Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
}

/**
 * verticalPadding defaults to the regular theme spacing as a plain Float, which is turned back
 * into dp below.
 */
@Composable
fun RegularDivider(
    thickness: Float = 1f,
    horizontalPadding: Float = 0f,
    verticalPadding: Float = currentAppDimens().spacing.regular.value,
) {
    Divider(
        modifier = Modifier.padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp),
        thickness = thickness.dp,
    )
}

@Composable
fun regularSpacer() {
    // The Spacer has no height of its own, so padding on both sides makes a gap twice the regular
    // spacing.
    Spacer(modifier = Modifier.fillMaxWidth().padding(vertical = currentAppDimens().spacing.regular))
}

@Composable
fun smallSpacer() {
    Spacer(modifier = Modifier.fillMaxWidth().padding(vertical = currentAppDimens().spacing.small))
}

@Composable
fun xtraSmallSpacer() {
    Spacer(modifier = Modifier.fillMaxWidth().padding(vertical = currentAppDimens().spacing.extraSmall))
}

@Composable
fun listDivider() {
    // Zero vertical padding lets list rows touch the rule.
    RegularDivider(verticalPadding = 0f)
}
