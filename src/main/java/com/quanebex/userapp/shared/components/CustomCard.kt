/*
 * Draws a clickable Material-style card: a Box with shadow, optional border, an elevation-tinted
 * background and a shape clip around caller content. Elevation accumulates through
 * LocalAbsoluteElevation, and content color and elevation reach the content via composition
 * locals.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CustomCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    role: Role = Role.Button,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit,
) {
    // Elevation adds to what enclosing surfaces already provided, so a card at the default 1.dp
    // inside a surface at 2.dp reaches 3.dp, which drives the tint below and what nested cards
    // see.
    val absoluteElevation = LocalAbsoluteElevation.current + elevation
    // With no elevation overlay in scope the chain yields null and the plain background color is
    // kept.
    val color = LocalElevationOverlay.current?.apply(
        backgroundColor,
        absoluteElevation
    ) ?: backgroundColor

    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalAbsoluteElevation provides absoluteElevation
    ) {

        // Modifier order matters: the shadow comes before the background so it draws outside the
        // filled shape, and the clip comes before clickable so the ripple stays inside the shape.
        // The border is added only when one is given.
        Box(
            modifier = modifier
                .minimumInteractiveComponentSize()
                .shadow(elevation, shape)
                .then(
                    if (border != null) Modifier.border(
                        border.width,
                        shape = shape,
                        brush = border.brush
                    ) else Modifier
                )
                .background(color = color, shape = shape)
                .clip(shape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    enabled = enabled,
                    onClickLabel = title,
                    role = role,
                    onClick = onClick
                ),
            propagateMinConstraints = true,
            contentAlignment = Alignment.TopStart
        ) {
            // Because propagateMinConstraints is true, the content gets the Box's minimum
            // constraints and is at least the enforced touch-target size.
            content()
        }
    }
}
