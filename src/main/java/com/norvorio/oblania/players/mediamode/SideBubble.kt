/*
 * Draws a 24 dp circular badge with a localized right-side or left-side abbreviation for a set,
 * and draws nothing for a set with no side. Accessibility services read a separate localized side
 * label from sideKey instead of the abbreviation. The text size is divided by the font scale, so
 * it keeps a fixed size. A selected badge gets a 2 dp border.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import b3.o_2
import app.workout.ExerciseSide
import app.workout.SetData
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import typography.labelTextStyle
import privevio.sideKey
import z1.w_2

@Composable
fun SideBubble(
    modifier: Modifier = Modifier,
    setData: SetData,
    selected: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.j(),
    textColor: Color = w_2.f
) {
    // Used to keep the label size independent of the system font scale
    val fontScale = LocalDensity.current.fontScale
    // This is computed before the early return, and it falls back to an empty description when
    // sideKey gives null.
    val sideLabel = sideKey(setData.setSide)?.let {
        getLocalizedString(SdkStrings, it)
    } ?: ""
    // Returning here emits no layout, so a set with no side takes no space in its parent.
    if (setData.setSide == ExerciseSide.NoSide) return
    val resource = when (setData.setSide) {
        ExerciseSide.RightSide -> LocalizationKey.RightSideExerciseAbbreviation
        ExerciseSide.LeftSide -> LocalizationKey.LeftSideExerciseAbbreviation
        // This branch cannot be reached after the return above, but the when expression needs it
        // to be exhaustive.
        ExerciseSide.NoSide -> null
    }?.let { getLocalizedString(SdkStrings, it) } ?: ""
    Box(
        modifier = modifier
            .size(24.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .then(if (selected) Modifier.border(2.dp, MaterialTheme.colors.f(), CircleShape) else Modifier)
    ) {
        Text(
            text = resource,
            modifier = Modifier
                .align(Alignment.Center)
                .semantics { contentDescription = sideLabel },
            color = textColor,
            style = labelTextStyle.copy(
                fontWeight = o_2.x,
                fontSize = labelTextStyle.fontSize / fontScale,
                lineHeight = labelTextStyle.lineHeight / fontScale
            )
        )
    }
}
