/*
 * Renders a modal bottom sheet that offers ways to contact a gym, and keeps its shown state in
 * step with a flag the caller owns. ContactGymBottomSheet holds the sheet state, drives it from
 * the visible parameter and reports the sheet's real state through onVisibleChange. A caller is
 * therefore expected to store that value and pass it back as visible. BottomSheetContent builds
 * the sheet body, showing phone and email rows only for non-empty values, and its Cancel line also
 * goes through onVisibleChange instead of touching the sheet state.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import app.theme3.ColorPalette
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * The content parameter is the screen shown behind the sheet, while the sheet's own body comes
 * from BottomSheetContent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContactGymBottomSheet(
    gymName: String = "",
    email: String = "",
    phone: String = "",
    visible: Boolean = false,
    onVisibleChange: (Boolean) -> Unit = {},
    onPhoneClick: () -> Unit = {},
    onEmailClick: () -> Unit = {},
    initialValue: ModalBottomSheetValue = ModalBottomSheetValue.Hidden,
    content: @Composable (() -> Unit) = {},
) {
    // initialValue only seeds the remembered state on first composition, and the visible effect
    // below overrides it at once: initialValue Expanded with visible false hides the sheet right
    // after the first frame.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = initialValue
    )

    // Report the sheet's actual visibility back to the caller
    LaunchedEffect(key1 = modalSheetState.currentValue) {
        // This also runs on first composition, so the caller hears the starting state. A swipe or
        // scrim tap that closes the sheet arrives here as false.
        onVisibleChange(modalSheetState.currentValue != ModalBottomSheetValue.Hidden)
    }

    // Show or hide the sheet whenever the requested visibility changes
    LaunchedEffect(key1 = visible) {
        if (visible) {
            // show() and hide() suspend while the sheet animates. If visible flips mid-animation,
            // this effect is cancelled and restarted with the new key.
            modalSheetState.show()
        } else {
            modalSheetState.hide()
        }
    }

    // Only the top corners stay rounded, because the sheet rises from the screen's bottom edge.
    val modalBottomSheetShape = MaterialTheme.shapes.large.copy(
        bottomStart = ZeroCornerSize,
        bottomEnd = ZeroCornerSize
    )

    // onVisibleChange is passed into the sheet body too, so Cancel and swipe dismissal both reach
    // the caller through the same callback.
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(
                gymName = gymName,
                email = email,
                phone = phone,
                onPhoneClick = onPhoneClick,
                onEmailClick = onEmailClick,
                onVisibleChange = onVisibleChange
            )
        },
        sheetState = modalSheetState,
        sheetShape = modalBottomSheetShape,
        content = content,
    )
}

@Composable
fun BottomSheetContent(
    gymName: String = "",
    email: String = "",
    phone: String = "",
    onPhoneClick: () -> Unit,
    onEmailClick: () -> Unit,
    onVisibleChange: (Boolean) -> Unit = {},
) {
    // True when at least one channel exists. For example, phone empty and email set gives true:
    // the header names the gym, only the email row appears, and the caption about being unable to
    // contact is skipped.
    val canContact = phone.isNotEmpty() || email.isNotEmpty()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(currentAppDimens().spacing.large)
    ) {
        val textStyle = MaterialTheme.typography
        val colors = LocalExtendedColors.current

        // The header switches between a message that includes gymName and one that does not,
        // depending on canContact.
        Text(
            text = if (canContact)
                stringResource(R.string.contact_gym, gymName)
            else
                stringResource(R.string.unable_to_contact_gym),
            modifier = Modifier
                .padding(bottom = currentAppDimens().spacing.medium)
                .fillMaxWidth(),
            color = colors.textColor,
            style = textStyle.subtitle2.copy(
                fontWeight = FontWeight.Bold
            ),
            textAlign = TextAlign.Center,
        )
        if (phone.isNotEmpty()) {
            // clickable comes before the padding modifiers, so the tap target and ripple cover the
            // whole padded row, not just the icon and text.
            Row(
                modifier = Modifier
                    .clickable(role = Role.Button, onClick = onPhoneClick)
                    .padding(vertical = currentAppDimens().spacing.large)
                    .padding(start = currentAppDimens().spacing.large)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // No content description is given because the text beside the icon already states
                // the action for accessibility services.
                Icon(
                    imageVector = Icons.Filled.Phone,
                    contentDescription = null
                )
                Text(
                    text = stringResource(R.string.call_gym_template, gymName),
                    color = colors.textColor,
                    style = textStyle.h5.copy(
                        fontSize = 20.sp
                    ),
                )
            }
        }
        if (email.isNotEmpty()) {
            // This row mirrors the phone row, so a layout change to one usually belongs in both.
            Row(
                modifier = Modifier
                    .clickable(role = Role.Button, onClick = onEmailClick)
                    .padding(vertical = currentAppDimens().spacing.large)
                    .padding(start = currentAppDimens().spacing.large)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Email,
                    contentDescription = null
                )
                Text(
                    text = stringResource(R.string.email_gym, gymName),
                    color = colors.textColor,
                    style = textStyle.h5.copy(
                        fontSize = 20.sp
                    ),
                )
            }
        }
        // This is shown only when both phone and email are empty, and pairs with the header chosen
        // above.
        if (!canContact) {
            Text(
                text = stringResource(R.string.unable_to_contact_gym_desc),
                modifier = Modifier
                    .padding(vertical = currentAppDimens().spacing.large),
                color = colors.textColor,
                style = textStyle.caption,
                textAlign = TextAlign.Center,
            )
        }

        // The Cancel text colour depends on whether any contact row is shown.
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .clickable {
                    // This only reports the request. The sheet actually hides through the visible
                    // effect once the caller updates its state and recomposes with visible false.
                    onVisibleChange(false)
                }
                .padding(vertical = currentAppDimens().spacing.medium)
                .fillMaxWidth(),
            color = Color((if (canContact) ColorPalette.paletteColor22 else ColorPalette.paletteColor01).toULong()),
            style = textStyle.h5.copy(
                fontSize = 20.sp
            ),
            textAlign = TextAlign.Center,
        )
    }
}
