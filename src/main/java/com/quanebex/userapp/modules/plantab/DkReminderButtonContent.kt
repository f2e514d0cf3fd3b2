/*
 * Renders the digital key reminder body as a horizontally centered column. It shows a location
 * illustration, a title and a description from string resources, and a full-width primary button
 * that calls the acknowledge callback. Spacing comes from the current app dimens, so the gap
 * around the title and the button's side and top insets follow the theme's spacing value.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens

private class DkReminderButtonContent(
    private val onAcknowledge: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: i0.f_2) {
        // The column fills the available width and asks for at least 200dp.
        Column(
            modifier = Modifier
                .widthIn(min = 200.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null contentDescription, accessibility services treat the image as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_digital_key_locations),
                contentDescription = null,
                modifier = Modifier.widthIn(min = 200.dp)
            )
            Text(
                text = stringResource(R.string.today_digital_key_reminder_title),
                modifier = Modifier.padding(
                    vertical = currentAppDimens().dimens.spacing
                ),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2,
            )
            Text(
                text = stringResource(R.string.today_digital_key_reminder_desc),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )
            // The button fills the width inside horizontal spacing insets and gets the same
            // spacing above it, which separates it from the description.
            primaryButton(
                text = stringResource(R.string.sounds_good),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = currentAppDimens().dimens.spacing)
                    .padding(top = currentAppDimens().dimens.spacing),
                onClick = onAcknowledge
            )
        }
    }
}
