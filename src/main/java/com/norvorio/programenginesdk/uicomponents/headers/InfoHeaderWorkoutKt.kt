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
 * Cancel button slot for the workout delete dialog, built like the task version but reading the
 * workout localization keys.
 */
val workoutDeleteDialogCancelLambda: @Composable (RowScope.() -> Unit) = {
    val cancelText = localizedString(localSdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogCancel)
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
 * Confirm slot for the workout delete dialog, tinted with the confirm color.
 */
val workoutDeleteDialogConfirmLambda: @Composable (RowScope.() -> Unit) = {
    val confirmText = localizedString(localSdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogConfirm)
    Text(
        modifier = Modifier,
        text = confirmText,
        color = ThemeColors.confirmColor,
        style = ThemeTextStyles.dialogButton(),
    )
}
/**
 * Full-width centered title for the workout delete dialog. The 1f argument to n_2.e makes the text
 * span the parent.
 */
val workoutDeleteDialogTitleLambda: @Composable () -> Unit = {
    Text(
        modifier = n_2.e(Modifier, 1f),
        text = localizedString(localSdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogTitle),
        textAlign = TextAlign.Center,
        style = ThemeTextStyles.dialogTitle(),
    )
}

/**
 * Subtitle shares the title's full-width modifier, so both lines stay centered together.
 */
val workoutDeleteDialogSubtitleLambda: @Composable () -> Unit = {
    Text(
        modifier = n_2.e(Modifier, 1f),
        text = localizedString(localSdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogSubtitle),
        textAlign = TextAlign.Center,
        style = ThemeTextStyles.dialogSubtitle(),
    )
}

/**
 * Completed row for workouts. It reuses the same MarkCompleted key as the task row, so both menus
 * show identical text.
 */
val workoutMarkCompletedRowLambda: @Composable (RowScope.() -> Unit) = {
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
        // The weighted spacer pushes the check icon to the trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(IconResources.resourceId(IconType.Check)),
            contentDescription = null,
            colorFilter = ColorFilter.tint(completedColor)
        )
    }
}

/**
 * Delete row for workouts. Text and icon share one delete color, and the icon is silent to
 * accessibility because its description is null.
 */
val deleteWorkoutRowLambda: @Composable (RowScope.() -> Unit) = {
    Row(
        horizontalArrangement = d_2.g,
        verticalAlignment = b_2.a_2.k
    ) {
        val deleteText = localizedString(localSdkStrings, LocalizationKey.DeleteWorkout)
        val deleteColor = ThemeColors.deleteColor
        Text(
            text = deleteText,
            color = deleteColor,
            style = ThemeTextStyles.menuItem()
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(IconResources.resourceId(IconType.Delete)),
            contentDescription = null,
            colorFilter = ColorFilter.tint(deleteColor)
        )
    }
}
