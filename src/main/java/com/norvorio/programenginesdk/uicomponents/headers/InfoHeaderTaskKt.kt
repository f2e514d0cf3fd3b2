/*
 * Provides ready-made composable content for a task's delete confirmation dialog (title, subtitle,
 * cancel and confirm labels) and for two menu rows (mark completed and delete). Each value is a
 * lambda that looks up its label at composition time through localizedString with SdkStrings and a
 * LocalizationKey, then styles it from ThemeTextStyles and ThemeColors. The lambdas hold no state
 * and attach no click handling, so the caller supplies the dialog, the buttons and their actions.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import icons.IconResources
import icons.IconType
import icons.ThemeColors
import icons.ThemeTextStyles
import androidx.compose.ui.Alignment

/**
 * Cancel label for the dialog's button row. The RowScope receiver lets it fill any slot that takes
 * row content. semantics(false) leaves descendants unmerged and replaces the accessibility
 * description with the lowercased label, while the visible text keeps its casing.
 */
val deleteDialogCancelLambda: @Composable (RowScope.() -> Unit) = {
    val cancelText = localizedString(SdkStrings, LocalizationKey.DeleteTaskConfirmationDialogCancel)
    Text(
        modifier = Modifier.semantics(false) {
            // Lowercased label exposed as a semantics property
            contentDescription = cancelText.lowercase()
        },
        text = cancelText,
        style = ThemeTextStyles.dialogButton(),
    )
}

/**
 * Confirm label in ThemeColors.confirmColor. Unlike the cancel label it sets no semantics, so
 * accessibility reads the visible text unchanged.
 */
val deleteDialogConfirmLambda: @Composable (RowScope.() -> Unit) = {
    val confirmText = localizedString(SdkStrings, LocalizationKey.DeleteTaskConfirmationDialogConfirm)
    Text(
        modifier = Modifier,
        text = confirmText,
        color = ThemeColors.confirmColor,
        style = ThemeTextStyles.dialogButton(),
    )
}

/**
 * Title fills its parent through fillMaxWidth(1f), so center alignment spans the whole
 * dialog width rather than the text's own width.
 */
val deleteDialogTitleLambda: @Composable () -> Unit = {
    Text(
        modifier = Modifier.fillMaxWidth(1f),
        text = localizedString(SdkStrings, LocalizationKey.DeleteTaskConfirmationDialogTitle),
        textAlign = TextAlign.Center,
        style = ThemeTextStyles.dialogTitle(),
    )
}

/**
 * Uses the same full-width centering as the title, with the subtitle text style.
 */
val deleteDialogSubtitleLambda: @Composable () -> Unit = {
    Text(
        modifier = Modifier.fillMaxWidth(1f),
        text = localizedString(SdkStrings, LocalizationKey.DeleteTaskConfirmationDialogSubtitle),
        textAlign = TextAlign.Center,
        style = ThemeTextStyles.dialogSubtitle(),
    )
}

/**
 * Menu row with the label on the left and a check icon on the right, vertically centered, both
 * drawn in completedColor.
 */
val markCompletedRowLambda: @Composable (RowScope.() -> Unit) = {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val completedText = localizedString(SdkStrings, LocalizationKey.MarkCompleted)
        // Read once so that the text color and the icon tint always match.
        val completedColor = ThemeColors.completedColor
        Text(
            text = completedText,
            color = completedColor,
            style = ThemeTextStyles.menuItem()
        )
        // Takes the width left after the text and the icon, which pushes the icon to the row's end
        // whenever the row's width is bounded.
        Spacer(modifier = Modifier.weight(1f))
        // contentDescription is null because the label beside the icon already names the action.
        Image(
            painter = painterResource(IconResources.resourceId(IconType.Check.INSTANCE)),
            contentDescription = null,
            colorFilter = ColorFilter.tint(completedColor)
        )
    }
}

/**
 * Same layout as the mark-completed row, but with the DeleteTask key, deleteColor and the delete
 * icon.
 */
val deleteTaskRowLambda: @Composable (RowScope.() -> Unit) = {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val deleteText = localizedString(SdkStrings, LocalizationKey.DeleteTask)
        val deleteColor = ThemeColors.deleteColor
        Text(
            text = deleteText,
            color = deleteColor,
            style = ThemeTextStyles.menuItem()
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(IconResources.resourceId(IconType.Delete.INSTANCE)),
            contentDescription = null,
            colorFilter = ColorFilter.tint(deleteColor)
        )
    }
}
