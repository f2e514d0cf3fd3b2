/*
 * Draws a promotional card inviting the user to get a gym pass: a cropped background image tinted
 * by two drawn gradient layers, with a bottom-aligned column of title, explanation, legal note and
 * pill button on top. The outer Box clips everything to the theme's large shape. The overlay Box
 * matches the image's size, so the image alone decides the card's height. The caller supplies the
 * image source and the button's click handler.
 */
package com.quanebex.userapp.modules.gymmembership.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryPill
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import palette.AppPalette

@Composable
fun GetAGymPassCard(
    imageData: Any? = null,
    onClick: () -> Unit = {},
) {
    // Screen height in dp from the current configuration. It caps the image at 60% of the screen,
    // so on an 800dp-tall screen the card is at most 480dp high.
    val screenHeight = LocalConfiguration.current.screenHeightDp.toFloat()
    val context = LocalContext.current

    // Top-to-bottom colors for the first overlay. It is blended with Lighten, so each pixel keeps
    // the lighter of the image and the gradient.
    val gradientColors = listOf(
        MaterialTheme.colors.secondary,
        AppPalette.gradientEnd
    )

    // Padding comes before clip, so the margin stays outside the rounded shape and only the image
    // and its overlays get rounded corners. The secondary background on the image shows wherever
    // the image has not drawn, such as while it loads.
    Box(
        modifier = Modifier
            .padding(
                horizontal = currentAppDimens().spacing.large,
                vertical = currentAppDimens().spacing.medium
            )
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
    ) {
        // Background Image
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageData)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = (screenHeight * 0.6).dp)
                .background(MaterialTheme.colors.secondary)
                .drawWithContent {
                    // drawContent() must run first so the image is painted before the two rects;
                    // in the other order the overlays would be covered by the image. The second
                    // rect uses normal blending with stops at 0%, 70% and 100% of the height,
                    // ending at AppPalette.gradientEnd, which darkens the lower part where the
                    // text sits.
                    drawContent()
                    // Gradient overlay for the image
                    drawRect(
                        brush = Brush.verticalGradient(gradientColors),
                        blendMode = BlendMode.Lighten
                    )
                    // Fade effect
                    drawRect(
                        brush = Brush.verticalGradient(
                            0.0f to Color(0x00221551),
                            0.7f to Color(0xF2221551),
                            1.0f to AppPalette.gradientEnd
                        )
                    )
                },
            contentScale = ContentScale.Crop
        )

        // matchParentSize sizes this Box to the outer Box after the image is measured, so the text
        // never makes the card taller. Text that needs more height than the image provides is not
        // given extra room.
        Box(modifier = Modifier.matchParentSize()) {
            // Bottom aligned title and button using Column
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = currentAppDimens().spacing.large,
                        vertical = currentAppDimens().spacing.medium
                    )
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // highlightedStringResource loads the title and styles its highlighted parts with
                // the primary-colored SpanStyle; the rest is white, 32sp, weight 860.
                Text(
                    text = highlightedStringResource(
                        R.string.gym_membership_get_pass_title_new,
                        SpanStyle(color = MaterialTheme.colors.primary)
                    ),
                    modifier = Modifier
                        .padding(horizontal = currentAppDimens().spacing.large)
                        .padding(bottom = currentAppDimens().spacing.medium),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 32.sp,
                        fontWeight = FontWeight(860),
                        lineHeight = 38.19.sp
                    )
                )
                Text(
                    text = stringResource(R.string.gym_membership_get_pass_explanation),
                    modifier = Modifier
                        .padding(horizontal = currentAppDimens().spacing.large)
                        .padding(bottom = currentAppDimens().spacing.medium),
                    color = Color.White,
                    style = MaterialTheme.typography.subtitle2.copy(lineHeight = 17.5.sp),
                )
                // The disclaimer uses the medium inset instead of the large one used by the two
                // texts above, so it starts closer to the card edge, at spacing.large plus
                // spacing.medium in from the Column's own padding.
                Text(
                    text = stringResource(R.string.gym_pass_legal_disclaimer),
                    modifier = Modifier.padding(horizontal = currentAppDimens().spacing.medium),
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 12.5.sp
                    ),
                )
                // align(Alignment.End) moves the pill to the right, overriding the Column's Start
                // alignment. Its click goes straight to the caller's onClick.
                primaryPill(
                    text = stringResource(R.string.gym_membership_get_pass),
                    onClick = onClick,
                    modifier = Modifier.align(Alignment.End),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.primary,
                        contentColor = MaterialTheme.colors.onPrimary
                    )
                )
            }
        }
    }
}
