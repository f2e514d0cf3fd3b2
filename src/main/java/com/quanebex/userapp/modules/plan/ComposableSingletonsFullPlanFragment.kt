/*
 * Top-level composable values for the full plan screen: an empty content lambda and a RowScope
 * label for its edit button.
 */
package com.quanebex.userapp.modules.plan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal val fullPlanContent: @Composable () -> Unit = {
}

internal val fullPlanEditButton: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.full_plan_edit_button),
  )
}
