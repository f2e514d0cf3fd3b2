/*
 * Draws a clickable row that pairs a text label with a circular right-arrow image, placed before
 * or after the label by iconPosition. The enabled flag drives both click handling and look: it
 * picks the content color that the label reads through LocalContentColor, and it sets the arrow's
 * opacity.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors

/**
 * For END the label is drawn before the arrow, and for START after it, flipped. Its 4.dp gap
 * always sits on the side facing the arrow.
 */
@Composable
internal fun ArrowTextButton(
    text: String,
    iconPosition: IconPosition = IconPosition.END,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    onClick: () -> Unit = {},
) {
    // Disabled buttons take the theme's extended disabledContent color instead of primary.
    val color = if (enabled) {
        MaterialTheme.colors.primary
    } else {
        LocalExtendedColors.current.disabledContent
    }

    Row(
        modifier = Modifier
            .clickable(
                enabled = enabled,
                onClickLabel = onClickLabel,
                role = null,
                onClick = onClick
            )
            .semantics {
                // The click modifier's own role is null, and the button role and description are
                // set here instead. Accessibility services then announce the whole row as one
                // button named by text.
                contentDescription = text
                role = Role.Button
            },
        horizontalArrangement = Arrangement.Center
    ) {
        // Text takes its default color from LocalContentColor, so providing it here colors the
        // label in either position. The Image is not tinted by it and gets its disabled look from
        // alpha instead.
        CompositionLocalProvider(LocalContentColor provides color) {
            if (iconPosition == IconPosition.END) {
                Text(
                    text = text,
                    modifier = Modifier.padding(end = 4.dp)
                )
            }

            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right_circle),
                contentDescription = null,
                // The arrow points right; flip it when it sits before the text
                modifier = Modifier.graphicsLayer {
                    // With START the arrow is turned 180f, so it points left, away from the label
                    // that follows it.
                    rotationZ = if (iconPosition == IconPosition.END) 0f else 180f
                    // A disabled arrow is drawn at half opacity, 0.5f, to match the dimmed label
                    // color.
                    alpha = if (enabled) 1f else 0.5f
                },
            )

            if (iconPosition == IconPosition.START) {
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }
    }
}
