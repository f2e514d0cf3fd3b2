/*
 * Shows the plan name placeholder string as text, and exposes one shared instance through the
 * companion object.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

class PlanNamePlaceholderText : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = stringResource(R.string.onboarding_plan_name_placeholder))
    }

    companion object {
        @JvmStatic
        val instance = PlanNamePlaceholderText()
    }
}
