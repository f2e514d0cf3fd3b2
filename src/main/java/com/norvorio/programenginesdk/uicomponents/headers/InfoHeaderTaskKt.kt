package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.a_2
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.localSdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import icons.IconResources
import icons.IconType
import icons.ThemeColors
import icons.ThemeTextStyles
import s1.b_2

/**
 * Cancel button slot for the task delete confirmation dialog. Only the cancel label gets extra
 * semantics; the confirm label keeps the plain modifier.
 */
val deleteDialogCancelLambda: @Composable (RowScope.() -> Unit) = {
    val cancelText = localizedString(localSdkStrings, LocalizationKey.DeleteTaskConfirmationDialogCancel)
    Text(
        modifier = Modifier.semantics(false) {
            // Lowercased label exposed as a semantics property
            a_2.j(this, cancelText.lowercase())
        },
        text = cancelText,
        style = ThemeTextStyles.dialogButton(),
    )
}

/**
 * Confirm button slot for the task delete dialog, tinted with the confirm color so it stands apart
 * from the untinted cancel label.
 */
val deleteDialogConfirmLambda: @Composable (RowScope.() -> Unit) = {
    val confirmText = localizedString(localSdkStrings, LocalizationKey.DeleteTaskConfirmationDialogConfirm)
    Text(
        modifier = Modifier,
        text = confirmText,
        color = ThemeColors.confirmColor,
        style = ThemeTextStyles.dialogButton(),
    )
}

/**
 * Title fills its parent through the 1f argument on n_2.e, so center alignment spans the whole
 * dialog width rather than the text's own width.
 */
val deleteDialogTitleLambda: @Composable () -> Unit = {
    Text(
        modifier = n_2.e(Modifier, 1f),
        text = localizedString(localSdkStrings, LocalizationKey.DeleteTaskConfirmationDialogTitle),
        textAlign = TextAlign.Center,
        style = ThemeTextStyles.dialogTitle(),
    )
}

/**
 * Subtitle uses the same full-width modifier as the title, so both lines center on the same axis.
 */
val deleteDialogSubtitleLambda: @Composable () -> Unit = {
    Text(
        modifier = n_2.e(Modifier, 1f),
        text = localizedString(localSdkStrings, LocalizationKey.DeleteTaskConfirmationDialogSubtitle),
        textAlign = TextAlign.Center,
        style = ThemeTextStyles.dialogSubtitle(),
    )
}

/**
 * Menu row for marking a task completed. The same color value tints both the text and the check
 * icon, so they always match.
 */
val markCompletedRowLambda: @Composable (RowScope.() -> Unit) = {
    Row(
        horizontalArrangement = d_2.g,
        verticalAlignment = b_2.a_2.k
    ) {
        val completedText = localizedString(localSdkStrings, LocalizationKey.MarkCompleted)
        val completedColor = ThemeColors.completedColor
        Text(
            text = completedText,
            color = completedColor,
            style = ThemeTextStyles.menuItem()
        )
        // The weighted spacer takes all leftover width, pushing the icon to the row's trailing
        // edge however long the localized label is.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(IconResources.resourceId(IconType.Check)),
            contentDescription = null,
            colorFilter = ColorFilter.tint(completedColor)
        )
    }
}

/**
 * Menu row for deleting a task, laid out like the completed row but with the delete color, delete
 * icon and delete label.
 */
val deleteTaskRowLambda: @Composable (RowScope.() -> Unit) = {
    Row(
        horizontalArrangement = d_2.g,
        verticalAlignment = b_2.a_2.k
    ) {
        val deleteText = localizedString(localSdkStrings, LocalizationKey.DeleteTask)
        val deleteColor = ThemeColors.deleteColor
        Text(
            text = deleteText,
            color = deleteColor,
            style = ThemeTextStyles.menuItem()
        )
        // Keeps the delete icon right-aligned for any label length.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(IconResources.resourceId(IconType.Delete)),
            contentDescription = null,
            colorFilter = ColorFilter.tint(deleteColor)
        )
    }
}
