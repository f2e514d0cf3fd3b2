/*
 * Connects the plan tab to the program engine's TodayAtAGlance composable. It supplies padding and
 * spacing taken from the app dimensions, the shared expanded state, and four click callbacks
 * captured at construction.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.norvorio.programenginesdk.todayataglance.TodayAtAGlance

/**
 * Two callbacks take an Int argument and two take none. All four reach the glance view with their
 * arguments passed through unchanged.
 */
class TodayAtAGlanceContent(
    private val expanded: MutableState<Boolean>,
    private val onThirdClick: () -> Unit,
    private val onFourthClick: () -> Unit,
    private val onFirstClick: (Int) -> Unit,
    private val onSecondClick: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The top padding and the item spacing are both read from the current app dimensions on
        // every composition, so a dimension change takes effect on the next recomposition.
        val m = Modifier.padding(top = currentAppDimens().spacing.topPadding)
        val f = currentAppDimens().spacing.itemSpacing
        // Each callback is wrapped in remember keyed on the original, so the lambda passed down
        // keeps the same identity across recompositions until that callback changes. The expanded
        // state is shared rather than copied, so the glance view and its owner see the same value.
        TodayAtAGlance(
            m,
            f,
            onFirstClick = remember(onFirstClick) { { value: Int -> onFirstClick(value) } },
            onSecondClick = remember(onSecondClick) { { value: Int -> onSecondClick(value) } },
            onThirdClick = remember(onThirdClick) { { onThirdClick() } },
            onFourthClick = remember(onFourthClick) { { onFourthClick() } },
            isExternalExpanded = expanded,
        )
    }
}
