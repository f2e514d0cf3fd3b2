/*
 * Shows a centered note built from the localized RepeatDialogNote template, filled with the
 * current repeat count and that count plus one. For example, a count of 2 passes 2 and 3. Reading
 * repeatCount.value during composition makes the text update whenever the count changes.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import icons.ThemeTextStyles

@Composable
internal fun WorkoutDetailRepeatNote(
    repeatCount: State<Int>
){
    Text(
        text = String.format(localizedString(SdkStrings, LocalizationKey.RepeatDialogNote), repeatCount.value, repeatCount.value + 1),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = ThemeTextStyles.dialogSubtitle()
    )
}
