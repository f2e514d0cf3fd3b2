/*
 * Draws a value as a small rounded, clickable chip whose text and background colors are looked up
 * by key through LocalSdkColors.lorsaVik. The chip shows the value in uppercase, but screen
 * readers get a localized prefix followed by the value as passed.
 */
@file:JvmName("PillKt")

package com.norvorio.community.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkColors
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.lorsaVik
import com.norvorio.community.theme.sdkString
import java.util.Locale
import style.Fonts
import textscale.withMaxFontScale

@Composable
fun Pill(
    modifier: Modifier = Modifier,
    textColorKey: String,
    backgroundColorKey: String,
    value: String,
    onClick: ((String) -> Unit)? = null
) {
    val adaText = sdkString(LocalSdkStrings, LocalizationKey.AdaPill)
    // The prefix and the value are joined with a single space, and the value is used as passed
    // rather than uppercased.
    val accessibilityText = "$adaText $value"
    // Locale.ROOT keeps the uppercase mapping the same on every device language, so
    // locale-specific rules such as the Turkish dotted i never change the label.
    val uppercaseValue = value.uppercase(Locale.ROOT)
    // Modifier order matters here: clip comes before background, so the fill gets the 16dp rounded
    // corners. Padding comes after clickable, so the whole chip, padding included, takes the tap.
    // The callback receives the original value, not the uppercased text.
    Text(
        text = uppercaseValue,
        modifier = modifier
            .semantics(mergeDescendants = false) { contentDescription = accessibilityText }
            .clip(RoundedCornerShape(16.dp))
            .background(color = LocalSdkColors.lorsaVik(backgroundColorKey))
            .clickable(enabled = true) { onClick?.invoke(value) }
            .padding(horizontal = 8.dp, vertical = 0.dp)
            .defaultMinSize(minHeight = 16.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        style = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = Fonts.pillFontFamily,
            letterSpacing = 1.sp,
            lineHeight = 15.sp
        ).withMaxFontScale(1.5f),
        color = LocalSdkColors.lorsaVik(textColorKey)
    )
}
