/*
 * Wraps a phone-icon primaryIconButton labelled by the gym_details_call string as an invokable
 * object; GymDetailsFooter builds it with its call callback and width-based text size, showing it
 * only while the phone string is non-blank.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryIconButton

internal class CallButton(
    private val onClick: () -> Unit,
    private val textSize: TextUnit,
) {
    @Composable
    operator fun invoke() {
        primaryIconButton(
            icon = R.drawable.ic_phone,
            contentDescription = stringResource(R.string.gym_details_call),
            onClick = onClick,
            fontSize = textSize,
        )
    }
}
