/*
 * Holds the composable lambdas for the billing info screen: a top-bar icon chosen from the view
 * model state, the title text, the done-button label and two preview bodies. Each lambda is a
 * value, so callers pass it in as content and do not call it directly.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.arrowBackIcon
import com.quanebex.userapp.shared.components.closeIcon

val TopBarLambda: @Composable AnimatedContentScope.(BillingInfoViewModel.State) -> Unit = { it: BillingInfoViewModel.State ->
    when (it) {
        BillingInfoViewModel.State.EDIT_MODE -> {
            closeIcon()
        }
        else -> {
            arrowBackIcon()
        }
    }
}

val TitleLambda: @Composable () -> Unit = {
    Text(
            text = stringResource(R.string.gym_membership_billing_info)
    )
}

val DoneButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
            text = stringResource(R.string.done),
            style = MaterialTheme.typography.button
    )
}

// Renders the billing info content with all default arguments
val PreviewLambda: @Composable () -> Unit = {
    BillingInfoScreen()
}

/**
 * This preview is the same as PreviewLambda and renders BillingInfoScreen with default arguments.
 */
val SecondPreviewLambda: @Composable () -> Unit = {
    BillingInfoScreen()
}
