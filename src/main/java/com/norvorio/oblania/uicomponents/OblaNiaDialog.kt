/*
 * Shows a Material alert dialog with an optional title, optional body text and up to three
 * stacked, right-aligned buttons, each drawn only when its label is non-null. One remembered flag
 * links the buttons: the first press of any of them sets it, which disables all of them and swaps
 * the 40 dp spacer below them for a progress spinner. Nothing here clears the flag, so the dialog
 * stays locked until it leaves composition. Back presses and taps outside go to onDismiss without
 * setting the flag.
 */
package com.norvorio.oblania.uicomponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

/**
 * Every parameter is optional. With no labels, the dialog shows only its frame and the bottom
 * spacer. onDismiss is nullable, so dismissing from outside can do nothing, while onConfirm and
 * onNeutral default to empty lambdas.
 */
@Composable
fun OblaNiaDialog(
    modifier: Modifier = Modifier,
    title: String? = null,
    text: String? = null,
    confirmButtonText: String? = null,
    confirmContentDescription: String? = null,
    dismissButtonText: String? = null,
    dismissContentDescription: String? = null,
    neutralButtonText: String? = null,
    neutralContentDescription: String? = null,
    onConfirm: () -> Unit = { },
    onNeutral: () -> Unit = { },
    onDismiss: (() -> Unit)? = null,
) {
    // Keeps its value across recompositions but not across removal from composition, and starts
    // false, so the buttons are enabled when the dialog first appears.
    var confirmed by remember {
        mutableStateOf(false)
    }
    // The dismiss-request lambda is rebuilt only when onDismiss changes, and it invokes onDismiss
    // only if one was given. With null, a back press or an outside tap has no effect.
    AlertDialog(
        onDismissRequest = remember(onDismiss) { { onDismiss?.invoke() } },
        buttons = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.End,
            ) {
                // The column puts confirm, dismiss and neutral in that order from top to bottom, 8
                // dp apart, with any missing ones skipped.
                confirmButtonText?.let {
                    // confirmed is set before onConfirm runs, so the next recomposition shows this
                    // button and its siblings as disabled. The semantics modifier gives
                    // accessibility services confirmContentDescription as the click label, while
                    // the Button's own onClick still handles the click.
                    Button(
                        modifier = Modifier
                            .semantics { onClick(label = confirmContentDescription, action = null) },
                        onClick = {
                            confirmed = true
                            onConfirm()
                        },
                        enabled = !confirmed,
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = MaterialTheme.colors.onPrimary,
                        ),
                        content = {
                            Text(
                                text = confirmButtonText,
                                style = MaterialTheme.typography.body1.copy(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 19.sp,
                                )
                            )
                        },
                    )
                }
                // Unlike dismissal from outside, this button also sets confirmed. It therefore
                // locks the dialog and shows the spinner even when onDismiss is null.
                dismissButtonText?.let {
                    Button(
                        modifier = Modifier
                            .semantics { onClick(label = dismissContentDescription, action = null) },
                        onClick = {
                            confirmed = true
                            onDismiss?.invoke()
                        },
                        enabled = !confirmed,
                        shape = RoundedCornerShape(18.dp),
                        content = {
                            Text(
                                text = dismissButtonText,
                                style = MaterialTheme.typography.body1.copy(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 19.sp,
                                )
                            )
                        },
                    )
                }
                // This is a flat TextButton with smaller type than the two filled buttons, but it
                // shares the same lock.
                neutralButtonText?.let {
                    TextButton(
                        modifier = Modifier
                            .semantics { onClick(label = neutralContentDescription, action = null) },
                        onClick = {
                            confirmed = true
                            onNeutral()
                        },
                        enabled = !confirmed,
                        content = {
                            Text(
                                text = neutralButtonText,
                                style = MaterialTheme.typography.body1.copy(
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Medium,
                                    letterSpacing = -0.008.em,
                                    lineHeight = 18.sp,
                                )
                            )
                        },
                    )
                }
                when {
                    // Example: once confirm is tapped, every shown button turns disabled and the
                    // spinner takes the spacer's place, so the column's height changes to the
                    // spinner's height instead of 40 dp.
                    confirmed -> CircularProgressIndicator(modifier = Modifier.align(Alignment.End))
                    else -> Spacer(modifier = Modifier.height(40.dp))
                }
            }
        },
        modifier = modifier,
        title = {
            title?.let {
                // The title and the body both use 12 dp horizontal padding, so their left edges
                // line up.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 12.dp),
                    text = title,
                    style = MaterialTheme.typography.h6.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = -0.0045.em,
                        lineHeight = 25.sp,
                    ),
                )
            }
        },
        text = {
            text?.let {
                // The body fills the dialog's width and sets onSurface as its colour directly,
                // rather than taking the colour from the surrounding content.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxWidth(),
                    text = text,
                    style = MaterialTheme.typography.body1.copy(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = -0.008.em,
                        lineHeight = 18.sp,
                    )
                )
            }
        },
        shape = RoundedCornerShape(8.dp),
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    )
}
