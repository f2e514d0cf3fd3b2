/*
 * Composable with no parameters that shows the plan-name placeholder string in a material Text.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import resources.asString

@Composable
fun PlanNamePlaceholder() {
    Text(text = R.string.onboarding_plan_name_placeholder.asString())
}
