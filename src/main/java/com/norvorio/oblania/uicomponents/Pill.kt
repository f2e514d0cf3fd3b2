/*
 * Draws a label as a small capsule. The uppercased text is clipped to a rounded shape, filled with
 * a background color, padded on the sides and drawn in a fixed 10sp semibold style from AppFonts.
 * Both colors come from getLorsaVik with SdkColors and a string key, so a caller changes a pill's
 * look by passing different keys rather than Color values. The caller's modifier is applied first,
 * so any size it sets constrains the pill from outside.
 */
package com.norvorio.oblania.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvorio.oblania.theme.getLorsaVik
import com.norvorio.oblania.theme.SdkColors
import fonts.AppFonts

/**
 * Rounded, uppercase label whose text and background colors are looked up by key in SdkColors;
 * onClick is accepted but never attached.
 */
@Composable
fun Pill(
    modifier: Modifier = Modifier,
    textColorKey: String,
    backgroundKey: String,
    label: String,
    onClick: ((String) -> Unit)? = null,
) {
    // A 16dp radius is at least half of any height up to 32dp, so pills in that range get fully
    // rounded ends.
    val shape = RoundedCornerShape(16.dp)
    // Clip comes before background, so the RectangleShape fill still ends up rounded. Padding
    // comes after background, so the color also fills the 8dp side padding. The 16dp minimum
    // height applies inside that padding, and wrapContentWidth centers the text when the pill is
    // given extra width.
    Text(
        text = label.uppercase(),
        modifier =
            modifier
                .clip(shape)
                .background(getLorsaVik(SdkColors, backgroundKey), RectangleShape)
                .padding(horizontal = 8.dp)
                .defaultMinSize(minHeight = 16.dp)
                .wrapContentWidth(Alignment.CenterHorizontally),
        color =
            getLorsaVik(
                SdkColors,
                textColorKey,
            ),
        style =
            TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontStyle = FontStyle.Normal,
                fontFamily = AppFonts.fontFamily,
                letterSpacing = 1.sp,
                lineHeight = 15.sp,
            ),
    )
}
