/*
 * Draws a tappable category chip whose tap toggles a shared MutableState<Pillar?> between this
 * category and null, so chips sharing one state act as a single-choice group that can be cleared.
 * Colors follow the theme's light/dark flag and whether the state's id matches this category's id.
 * SimpleCircle draws the optional leading dot.
 */
package com.norvorio.community.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.sdkString
import design.AppTypography
import design.Palette
import com.norvorio.community.theme.LocalSdkStrings
import pillars.Pillar

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddAQuestionCategory(
    selected: MutableState<Pillar?>,
    category: Pillar,
    showIndicator: Boolean = false,
    selectedColor: Color = Palette.accent,
    selectedTextColor: Color = Palette.primaryText
) {
    val colors = MaterialTheme.colors
    val isLight = colors.isLight
    // In light theme the background and border are both Palette.lightSurface, so an unselected
    // chip shows no visible border there.
    val normalColor = if (isLight) Palette.lightSurface else colors.primary
    val borderColor = if (isLight) Palette.lightSurface else colors.secondary
    val textColor = if (isLight) Palette.primaryText else colors.onSurface

    // Compared by id, not identity, so another Pillar instance with the same id still counts as
    // selected; a null state selects nothing.
    val isSelected = selected.value?.id == category.id
    val backgroundColor = if (isSelected) selectedColor
    else normalColor
    val stroke = if (isSelected) {
        BorderStroke(1.dp, selectedColor)
    } else {
        BorderStroke(1.dp, borderColor)
    }

    Surface(
        onClick = {
            selected.value = if (selected.value?.id == category.id) {
                null
            } else {
                category
            }
        },
        shape = RoundedCornerShape(8.dp),
        color = backgroundColor,
        border = stroke
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SimpleCircle(
                modifier = Modifier
                    .padding(start = 6.dp)
                    .alpha(if (showIndicator) 1f else 0f),
                color = selectedColor,
                size = 8.dp
            )

            // A labelKey that matches no LocalizationKey entry leaves the label empty.
            val localizationKey = LocalizationKey.values().find { it.key == category.labelKey }
            val label = localizationKey?.let { sdkString(LocalSdkStrings, it) } ?: ""

            Text(
                text = label,
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .padding(end = 18.dp)
                    .padding(start = 4.dp),
                color = if (selected.value?.id == category.id) selectedTextColor else textColor,
                style = AppTypography.label()
            )
        }
    }
}

/**
 * drawCircle with no radius uses half the shorter side, so an 8dp box gives a 4dp radius.
 */
@Composable
fun SimpleCircle(modifier: Modifier = Modifier, color: Color, size: Dp) {
    Canvas(
        modifier = modifier
            .size(size),
        onDraw = {
            drawCircle(
                color = color,
            )
        }
    )
}
