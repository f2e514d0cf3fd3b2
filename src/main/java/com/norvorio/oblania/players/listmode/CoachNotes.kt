/*
 * Renders a coach's note as an accent-coloured, circle-shaped strip with an optional label header.
 * Screen readers get it as one combined description. Nothing is drawn when the notes are empty.
 */
package com.norvorio.oblania.players.listmode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.uicomponents.AdaptiveLayoutHeader
import design.DesignColors
import design.DesignTypography

@Composable
internal fun CoachNotes(
    notes: String,
    label: String,
) {
    // Empty notes skip the whole composable, so callers can hide it by passing an empty string.
    if (notes.isNotEmpty()) {
        val accessibilityLabel = getLocalizedString(SdkStrings, LocalizationKey.AdaCoachNotesFrom)
        // Modifier order matters here. The first two paddings form an outer margin outside the
        // background, and the last padding insets the content inside it.
        val modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(vertical = 16.dp)
            .background(DesignColors.accent, CircleShape)
            .padding(8.dp)
            .clearAndSetSemantics {
                // Clearing the child semantics makes a screen reader read one string. For example,
                // label "Coach" and notes "Stretch" give the localized prefix followed by "Coach:
                // Stretch".
                contentDescription = "$accessibilityLabel $label: $notes"
            }
        // The header and content weights, 0.2 and 0.8, add up to 1.
        AdaptiveLayoutHeader(
            modifier = modifier,
            headerWeight = 0.2f,
            header = {
                if (label.isNotEmpty()) Text(
                    text = "$label:", modifier = it,
                    color = Color.b,
                    style = DesignTypography.body().copy(
                        fontWeight = FontWeight.s
                    )
                )
            },
            contentWeight = 0.8f,
            content = {
                Text(
                    text = notes, modifier = it,
                    color = DesignColors.noteText,
                    style = DesignTypography.body().copy(
                        fontWeight = FontWeight.s
                    )
                )
            }
        )
    }
}
