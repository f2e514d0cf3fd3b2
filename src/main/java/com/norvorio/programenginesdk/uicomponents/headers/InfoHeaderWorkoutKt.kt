/*
 * Supplies the workout versions of the delete-dialog pieces and the action-menu rows as composable
 * lambdas. Dialog texts resolve DeleteWorkoutConfirmationDialog* keys at composition, and the rows
 * pair a themed label with a matching tinted icon. Nothing is remembered between compositions.
 * Callers place these lambdas inside their own dialog, buttons or menu items, which handle clicks.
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
 * Row-scoped cancel button content. Its semantics block exposes the label in lowercase as the
 * content description without merging child semantics, and the screen still shows the original
 * label.
 */
val workoutDeleteDialogCancelLambda: @Composable (RowScope.() -> Unit) = {
    val cancelText = localizedString(SdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogCancel)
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
 * Confirm button content tinted with confirmColor. It uses a bare Modifier, so accessibility falls
 * back to the displayed text.
 */
val workoutDeleteDialogConfirmLambda: @Composable (RowScope.() -> Unit) = {
    val confirmText = localizedString(SdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogConfirm)
    Text(
        modifier = Modifier,
        text = confirmText,
        color = ThemeColors.confirmColor,
        style = ThemeTextStyles.dialogButton(),
    )
}
/**
 * Full-width centered title for the workout delete dialog. fillMaxWidth(1f) makes the text
 * span the parent.
 */
val workoutDeleteDialogTitleLambda: @Composable () -> Unit = {
    Text(
        modifier = Modifier.fillMaxWidth(1f),
        text = localizedString(SdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogTitle),
        textAlign = TextAlign.Center,
        style = ThemeTextStyles.dialogTitle(),
    )
}

/**
 * Subtitle with the same full-width centering and the dialogSubtitle style.
 */
val workoutDeleteDialogSubtitleLambda: @Composable () -> Unit = {
    Text(
        modifier = Modifier.fillMaxWidth(1f),
        text = localizedString(SdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogSubtitle),
        textAlign = TextAlign.Center,
        style = ThemeTextStyles.dialogSubtitle(),
    )
}

/**
 * Reads the same MarkCompleted key and check icon as the task version, so both menus show an
 * identical row.
 */
val workoutMarkCompletedRowLambda: @Composable (RowScope.() -> Unit) = {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val completedText = localizedString(SdkStrings, LocalizationKey.MarkCompleted)
        // One color value shared by the label and the icon's ColorFilter.tint.
        val completedColor = ThemeColors.completedColor
        Text(
            text = completedText,
            color = completedColor,
            style = ThemeTextStyles.menuItem()
        )
        // The weighted spacer absorbs the leftover width, so the icon sits flush at the end of a
        // bounded row.
        Spacer(modifier = Modifier.weight(1f))
        // Decorative icon: the null contentDescription leaves the adjacent text as the only spoken
        // label.
        Image(
            painter = painterResource(IconResources.resourceId(IconType.Check.INSTANCE)),
            contentDescription = null,
            colorFilter = ColorFilter.tint(completedColor)
        )
    }
}

/**
 * Delete row for workouts: the DeleteWorkout label and the delete icon, both tinted deleteColor,
 * laid out like the mark-completed row.
 */
val deleteWorkoutRowLambda: @Composable (RowScope.() -> Unit) = {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val deleteText = localizedString(SdkStrings, LocalizationKey.DeleteWorkout)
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
