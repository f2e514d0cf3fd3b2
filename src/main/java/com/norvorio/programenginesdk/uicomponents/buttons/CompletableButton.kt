/*
 * Draws a full-width rounded button that switches between a selected and an unselected look. The
 * selected look applies only when isSelected and isActive are both true. In that case the
 * background and label use the selected theme colours, and a tinted check icon appears before the
 * label. In every other case, including selected but inactive, the unselected colours are used and
 * no icon is shown. isEnabled controls only whether the button accepts clicks. A null onClick
 * gives a button that does nothing when pressed.
 */
package com.norvorio.programenginesdk.uicomponents.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.themeColor

import icons.IconType
import icons.IconResources

@Composable
fun CompleteButton(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean,
    onClick: (() -> Unit)?,
    isEnabled: Boolean,
    isActive: Boolean
) {
    Column {
        // Colours are looked up by name in SdkColors, so these keys must exist in the theme.
        val backgroundColor = if (isSelected && isActive) {
            themeColor(SdkColors, "primary_button_background_selected")
        } else {
            themeColor(SdkColors, "primary_button_background_unselected")
        }

        Button(
            onClick = { onClick?.invoke() },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(top = 8.dp),
            enabled = isEnabled,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)
        ) {
            // The SrcIn blend repaints the icon's visible pixels in the selected text colour, so
            // the icon matches the label.
            if (isSelected && isActive) {
                Image(
                    painter = painterResource(IconResources.resourceId(IconType.Check.INSTANCE)),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        color = themeColor(SdkColors, "primary_button_text_selected"),
                        blendMode = BlendMode.SrcIn
                    )
                )
            }
            // Uses the same condition as the background, so the text and background colours always
            // switch together.
            val colorId = if (isSelected && isActive) {
                "primary_button_text_selected"
            } else {
                "primary_button_text_unselected"
            }
            // Placed after the optional icon inside the button content, so when the icon is shown
            // it sits to the left of the label.
            Text(
                text = text,
                modifier = Modifier.padding(8.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(color = themeColor(SdkColors, colorId), fontSize = 14.sp)
            )
        }
    }
}
