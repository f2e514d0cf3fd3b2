/*
 * Provides composable lambdas holding the fixed text for reservation dialogs: titles, an apology
 * line and button labels. The button labels take a RowScope receiver, which matches the content
 * slot of Material buttons, so they can be passed in directly. The titles and the apology line are
 * plain composables. Each lambda reads its string resource at composition time, so the text
 * follows the current locale.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens

internal val reservationCancelConfirmTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.class_details_cancel_confirm_dialog_title))
}

internal val reservationKeepLabelA: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.class_details_keep_reservation))
}

internal val reservationCancelAnywayLabel: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.class_details_cancel_anyway))
}

/**
 * The top padding uses the theme's medium spacing to set the apology apart from the content above
 * it.
 */
internal val reservationWereSorryText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.class_details_were_sorry),
        modifier = Modifier.padding(top = currentAppDimens().spacing.medium),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}

internal val reservationCallGymLabel: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.call_gym))
}

internal val reservationWaitlistTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.class_details_waitlist_left_dialog_title))
}

internal val reservationOkLabelB: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.ok))
}

/**
 * Renders the same string as reservationKeepLabelA.
 */
internal val reservationKeepLabelB: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.class_details_keep_reservation))
}

/**
 * Renders the same string as reservationOkLabelB.
 */
internal val reservationDialogOkButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.ok))
}
