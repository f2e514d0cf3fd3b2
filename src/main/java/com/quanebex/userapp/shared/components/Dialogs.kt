/*
 * Composable dialog building blocks that share one look for alerts, blocking progress and
 * free-form info popups. The resource-ID overload of CommonAlertDialog and the
 * CommonAlertDialogRes wrapper both resolve strings and hand off to the String overload. That
 * overload builds title, text and button slots once and feeds them to one of two Material
 * AlertDialog forms, chosen by the button orientation. TextActionButton renders every alert
 * button. ProgressDialog and SimpleInfoDialog build their own Dialog windows instead.
 */
package com.quanebex.userapp.shared.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Resolves each string resource during composition and forwards to the String overload. A null
 * titleRes or dismissRes stays null, so the dialog then has no title or no dismiss button.
 * confirmEnabled is not a parameter here, so it keeps its default of true.
 */
@Composable
fun CommonAlertDialog(
    @StringRes titleRes: Int? = null,
    @StringRes textRes: Int,
    orientation: DialogButtonsOrientation = DialogButtonsOrientation.SIDE_BY_SIDE,
    @StringRes confirmRes: Int,
    onConfirm: () -> Unit,
    @StringRes dismissRes: Int? = null,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    // Named arguments choose the String overload, because title, text and confirmText only exist
    // there.
    CommonAlertDialog(
        title = titleRes?.let { stringResource(it) },
        text = stringResource(textRes),
        orientation = orientation,
        confirmText = stringResource(confirmRes),
        onConfirm = onConfirm,
        dismissText = dismissRes?.let { stringResource(it) },
        onDismiss = onDismiss,
        onDismissRequest = onDismissRequest
    )
}

 

/**
 * Alert dialog built from plain strings. The caller owns visibility, because the dialog shows
 * whenever this is composed. Each callback only runs the lambda passed in, so the caller must stop
 * composing this to hide it.
 */
@Composable
fun CommonAlertDialog(
    title: String? = null,
    text: String? = null,
    orientation: DialogButtonsOrientation = DialogButtonsOrientation.SIDE_BY_SIDE,
    confirmText: String,
    onConfirm: () -> Unit,
    dismissText: String? = null,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
    confirmEnabled: Boolean = true,
) {
    // Only non-null strings become composable lambdas. A null slot lets AlertDialog leave the
    // title or text area out entirely instead of reserving space for it.
    val titleContent = title?.let { safeTitle ->
        @Composable { Text(text = safeTitle) }
    }
    val textContent = text?.let { safeText ->
        @Composable { Text(text = safeText) }
    }
    // Built once and shared by both orientation branches, so the confirm button looks the same in
    // either layout.
    val confirmButton = @Composable {
        TextActionButton(
            text = confirmText,
            enabled = confirmEnabled,
            onClick = onConfirm
        )
    }
    // With no dismissText this stays null. The side-by-side branch then passes null to
    // AlertDialog, and the stacked branch skips invoking it.
    val dismissButton = dismissText?.let { safeText ->
        @Composable {
            TextActionButton(
                text = safeText,
                enabled = confirmEnabled,
                onClick = onDismiss
            )
        }
    }
    // SIDE_BY_SIDE uses AlertDialog's confirmButton and dismissButton slots, so Material lays the
    // buttons out in a row. STACKED uses the overload with a single buttons slot and arranges them
    // in its own Column.
    when (orientation) {
        DialogButtonsOrientation.SIDE_BY_SIDE -> {
            AlertDialog(
                onDismissRequest = onDismissRequest,
                confirmButton = confirmButton,
                modifier = Modifier.padding(horizontal = currentAppDimens().spacing.medium),
                dismissButton = dismissButton,
                title = titleContent,
                text = textContent,
            )
        }
        // Both branches apply the same horizontal padding from currentAppDimens, so switching
        // orientation changes only how the buttons are laid out.
        DialogButtonsOrientation.STACKED -> {
            AlertDialog(
                onDismissRequest = onDismissRequest,
                modifier = Modifier.padding(horizontal = currentAppDimens().spacing.medium),
                title = titleContent,
                text = textContent,
                buttons = {
                    // Buttons stacked vertically, aligned to the end
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // Confirm is drawn first, so it sits above dismiss. Both are right-aligned
                        // by Alignment.End.
                        confirmButton()
                        dismissButton?.invoke()
                    }
                },
            )
        }
    }
}

 

/**
 * A loading indicator in a 100dp rounded box. The user cannot close it: onDismissRequest does
 * nothing and back press and outside taps are disabled. It disappears only when the caller passes
 * visible = false.
 */
@Composable
fun ProgressDialog(
    visible: Boolean = false,
    message: String = "",
    orientation: DialogOrientation = DialogOrientation.VERTICAL
) {
    if (visible) {
        Dialog(
            onDismissRequest = {},
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // The box is a fixed 100dp square, so a long message has only that space around the
            // indicator.
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(
                        MaterialTheme.colors.surface,
                        RoundedCornerShape(8.dp)
                    )
                    .semantics(mergeDescendants = message.isNotBlank()) {
                        // Descendants merge into one accessibility node only when a message
                        // exists. For example, message "Saving" is announced as "Progress Saving".
                        // With a blank message, no description is added and nothing is merged.
                        if (message.isNotBlank()) {
                            contentDescription = "Progress " + message
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Both layouts put the indicator first. In the column the message sits below it;
                // in the row it sits to the right, with wider start padding.
                when (orientation) {
                    DialogOrientation.VERTICAL -> Column(
                        modifier = Modifier.padding(vertical = 8.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                        if (message.isNotBlank()) {
                            Text(
                                text = message,
                                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp)
                            )
                        }
                    }
                    DialogOrientation.HORIZONTAL -> Row(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator()
                        if (message.isNotBlank()) {
                            Text(
                                text = message,
                                modifier = Modifier.padding(start = 16.dp, end = 8.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

 

/**
 * Dialog with an optional title, caller-supplied column content and an optional right-aligned
 * button. contentStyle only sets the title's text alignment, not the content's. The default
 * buttonText is resolved from R.string.ok during composition.
 */
@Composable
fun SimpleInfoDialog(
    title: String? = null,
    contentStyle: TextAlign? = null,
    onButtonClick: () -> Unit,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp),
    buttonText: String = stringResource(R.string.ok),
    showButton: Boolean =  true,
    content: @Composable ColumnScope.() -> Unit
) {
    // Back press and outside taps call onButtonClick, so dismissing behaves exactly like pressing
    // the button. This matters when showButton is false, because then dismissing is the only way
    // out.
    Dialog(
        onDismissRequest = {
            onButtonClick()
        }) {
        Surface(
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // paddingFromBaseline puts the title's first baseline 40dp below the top and
                // leaves 24dp under its last baseline. This differs from plain padding, which
                // measures from the text bounds.
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .paddingFromBaseline(top = 40.dp, bottom = 24.dp),
                        style = MaterialTheme.typography.h6,
                        textAlign = contentStyle
                    )
                }
                // The content runs inside a ColumnScope column padded by contentPadding. The
                // default of 24dp horizontally matches the title's side padding.
                Column(
                    modifier = Modifier
                        .padding(contentPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    content()
                }
                // A full-width column with Alignment.End pushes the single Button to the trailing
                // edge.
                if(showButton){
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        Button(onClick = { onButtonClick() }) {
                            Text(text = buttonText)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared flat text button used for every alert dialog action. enabled is passed straight to
 * TextButton, which ignores clicks while it is false.
 */
@Composable
fun TextActionButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    TextButton(onClick = onClick, enabled = enabled) {
        Text(text = text)
    }
}

/**
 * Convenience wrapper over the resource overload. onDismiss serves both as the dismiss button
 * handler and as onDismissRequest, so back press or an outside tap runs the same code as the
 * dismiss button. The orientation always keeps its default.
 */
@Composable
fun CommonAlertDialogRes(
    @StringRes titleRes: Int? = null,
    @StringRes message: Int,
    @StringRes confirmText: Int,
    onConfirm: () -> Unit,
    @StringRes dismissText: Int? = null,
    onDismiss: () -> Unit = {},
) = CommonAlertDialog(
    titleRes = titleRes,
    textRes = message,
    confirmRes = confirmText,
    onConfirm = onConfirm,
    dismissRes = dismissText,
    onDismiss = onDismiss,
    onDismissRequest = onDismiss,
)
