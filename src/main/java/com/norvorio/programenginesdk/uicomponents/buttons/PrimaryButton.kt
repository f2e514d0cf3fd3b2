package com.norvorio.programenginesdk.uicomponents.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import icons.ThemeColors
import designsystem.buttonText

/**
 * Primary button with an optional icon and an optional text.
 *
 * @param modifier Optional modifier for the button
 * @param text Text to display on the button (optional)
 * @param iconRes Drawable resource ID for an icon to show next to the text (optional)
 * @param enabled Whether the icon is shown before the text (true) or after it (false)
 * @param backgroundColor Optional background color; the theme's primary color is used when null
 * @param onClick Callback when button is clicked
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    @DrawableRes iconRes: Int? = null,
    enabled: Boolean = true,
    backgroundColor: Color? = null,
    onClick: () -> Unit
) {
    // A null backgroundColor falls back to ThemeColors.primary; only the background is overridden,
    // so the other button colors keep their ButtonDefaults values.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor ?: ThemeColors.primary
    )

    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = ButtonDefaults.MinHeight),
        shape = RoundedCornerShape(15.dp),
        colors = buttonColors,
        contentPadding = PaddingValues(
            start = 16.dp,
            end = 16.dp,
            top = 4.dp,
            bottom = 4.dp,
        )
    ) {
        // Here enabled only picks the icon's side and is never passed to Button, so the button
        // stays clickable either way. With enabled true the icon comes before the text, with 8.dp
        // of end padding.
        if (iconRes != null && enabled) {
            val icon = painterResource(id = iconRes)
            Image(
                painter = icon,
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    color = Color.White,
                    blendMode = BlendMode.SrcIn
                ),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(19.dp)
            )
        }
        // When text is null only the icon is drawn. When both text and iconRes are null the button
        // has no content and keeps its minimum height and padding.
        if (text != null) {
            Text(
                text = text,
                color = Color.White,
                style = MaterialTheme.typography.buttonText
            )
        }
        // This is the mirror of the first icon branch. With enabled false the icon comes after the
        // text, with 8.dp of start padding, so exactly one icon is drawn whenever iconRes is set.
        if (iconRes != null && !enabled) {
            val icon = painterResource(id = iconRes)
            Image(
                painter = icon,
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    color = Color.White,
                    blendMode = BlendMode.SrcIn
                ),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(19.dp)
            )
        }
    }
}
