/*
 * Draws a fixed-size, elevated, clickable card that stacks SmartWorkoutVerticalBackground under a
 * centred column holding an image and the caller's text. The card's size is picked from the
 * current font scale and screen density, and its accessibility label comes from the caller's text.
 */
package com.norvorio.programenginesdk.uicomponents.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import icons.ThemeFonts
import text.scaledStyle as withMaxFontScale

/**
 * A generic card component for "Add Smart Workout" functionality.
 * Displays an image and descriptive text, commonly used for adding new smart workouts.
 *
 * @param modifier Modifier to be applied to the card
 * @param text The text to display on the card
 * @param onClick Callback to be invoked when the card is clicked
 */
@Composable
fun AddSmartWorkoutCard(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: (() -> Unit)? = null
) {
    // Large font scale or high screen density
    val isTabletDevice =
        LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3f
    // Use a larger card in that case
    Surface(
        modifier =
            modifier
                .size(
                    width = if (isTabletDevice) 200.dp else 180.dp,
                    height = if (isTabletDevice) 240.dp else 210.dp)
                .clickable(
                    onClickLabel =
                        localizedString(
                            SdkStrings,
                            LocalizationKey.AdaCreateCustomWorkout),
                    role = null,
                    onClick = { onClick?.invoke() }).semantics {
                    // The clickable above passes role = null, so this semantics block supplies
                    // Role.Button and uses the visible text as the spoken description; when
                    // onClick is null the card still reacts to taps, but the handler does nothing.
                    contentDescription = text
                    role = Role.Button
                },
        shape = RoundedCornerShape(8.dp),
        elevation = 4.dp) {
        // Surface places its children on top of each other, so this background is drawn first and
        // sits under the column.
        SmartWorkoutVerticalBackground()
        // fillMaxSize makes the column take the whole card, which gives the weighted spacers room
        // to share.
        Column(
            modifier =
                Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The three spacers have equal weight, so they split the leftover height evenly. For
            // example, in a 210dp card where the image and text take 90dp, each spacer gets 40dp:
            // above the image, between image and text, and below the text.
            Spacer(modifier = Modifier.weight(1f))
            // The contentDescription is null because the card's semantics already describe the
            // whole control.
            Image(painterResource(R.drawable.add_smart_workout), contentDescription = null)
            Spacer(modifier = Modifier.weight(1f))
            // The base style is normal weight, and the copy raises it to SemiBold. That style and
            // the factor 1.3f are then handed to withMaxFontScale.
            Text(
                text = text,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style =
                    withMaxFontScale(
                        TextStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontStyle = FontStyle.Normal,
                                fontFamily = ThemeFonts.defaultFamily,
                                letterSpacing = -0.08.sp,
                                lineHeight = 16.sp)
                            .copy(fontWeight = FontWeight.SemiBold),
                        1.3f),
                modifier = Modifier.padding(horizontal = 16.dp))
            // The last spacer keeps the text off the bottom edge by the same share as the gap
            // above the image.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
