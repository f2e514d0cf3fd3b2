/*
 * Renders one member as a tappable card: a cropped avatar under a top-to-bottom gradient, a
 * profile-shape overlay and an optional pillar decoration along the bottom, then the member's name
 * and an optional pillar pill centred near the bottom edge. While isLoading is true, a shimmering
 * placeholder covers the whole card. Tapping passes member.id to onMemberClick. Each global
 * positioning pass reports the card's height in dp to onHeightChanged. The accessibility
 * description and click label come from SDK localized strings.
 */
package com.norvorio.community.coach

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.Pill
import fonts.AppFonts.fontFamily as AppFontFamily
import design.COLOR_GRADIENT_BOTTOM
import design.COLOR_GRADIENT_TOP
import design.LightPlaceHolder
import theme.AppThemeColor.placeholderHighlight as ShimmerHighlightColor
import app.theme2.Member

/**
 * Both callbacks are optional; when either is null, its event is silently ignored.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun coachCardLarge(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    member: Member,
    onMemberClick: ((Int) -> Unit)? = null,
    onHeightChanged: ((Float) -> Unit)? = null
) {

    // Pixels per dp, used to turn the measured pixel height into dp; for example 480 px at density
    // 3.0 reports 160.
    val density = LocalDensity.current.density
    // Screen readers announce this as the label of the card's click action.
    val adaOpenCoachDetails = sdkString(LocalSdkStrings, LocalizationKey.AdaOpenCoachDetails)
    val adaVideos = sdkString(LocalSdkStrings, LocalizationKey.AdaVideos)

    val highlight = PlaceholderHighlight.shimmer(highlightColor = ShimmerHighlightColor)
    // Light themes use the design placeholder colour, while dark themes fall back to the surface
    // colour so the shimmer blends in.
    val placeholderColor =
        if (MaterialTheme.colors.isLight) LightPlaceHolder else MaterialTheme.colors.surface

    // Copied to a local val so the null checks further down can smart-cast it.
    val pillar = member.pillar

    Card(
        onClick = { onMemberClick?.invoke(member.id) },
        modifier = modifier
            .fillMaxWidth()
            .placeholder(visible = isLoading, color = placeholderColor, highlight = highlight)
            .semantics {
                // A member named Ana with 12 reels is announced as "Ana, 12 " followed by the
                // localized videos word.
                contentDescription = "${member.name}, ${member.reelsCount} $adaVideos"
                // Only relabels the click action; the action argument is null, so nothing extra is
                // attached here.
                onClick(adaOpenCoachDetails, null)
            }
            .onGloballyPositioned {
                // onGloballyPositioned can fire again whenever the position changes, so the
                // callback may receive the same height repeatedly.
                onHeightChanged?.invoke(it.size.height / density)
            },
        shape = RoundedCornerShape(16.dp),
        elevation = 4.dp
    ) {

        // Children stack in declaration order, each drawn over the previous: avatar, gradient,
        // profile shape, pillar decoration, then the text column.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
        ) {
            // Crop fills the card without distortion, trimming whatever overflows.
            AsyncImage(
                model = member.avatarUrl,
                modifier = Modifier
                    .fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )

            // Background gradient
            Box(
                modifier = Modifier.matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                COLOR_GRADIENT_TOP,
                                COLOR_GRADIENT_BOTTOM
                            )
                        )
                    )
            )

            // Using the same drawable as the placeholder lets the shape appear at once rather than
            // after loading.
            AsyncImage(
                model = R.drawable.ic_trainer_profile_shape,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                contentDescription = null,
                placeholder = painterResource(R.drawable.ic_trainer_profile_shape),
            )

            // Pillar decoration, mirrored horizontally in RTL layouts
            val decorationUrl = pillar?.decorationUrl
            // Only decorations with a URL are drawn; a null pillar or null URL skips this block.
            if (decorationUrl != null) {
                val isRTL = LocalLayoutDirection.current == LayoutDirection.Rtl
                // BottomStart sits on the right edge in RTL, and a scaleX of -1 flips the image
                // around its own centre, so it mirrors in place.
                AsyncImage(
                    model = decorationUrl,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .width(60.dp)
                        .height(120.dp)
                        .scale(scaleX = if (isRTL) -1f else 1f, scaleY = 1f),
                    contentDescription = null,
                )
            }

            // Anchored 16 dp above the bottom, with 12 dp between the name and the pill when both
            // are shown.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Full width minus 12 dp on each side lets long names wrap and stay centred; -0.03
                // em at 20 sp tightens spacing by 0.6 sp.
                Text(
                    text = member.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        lineHeight = 23.sp,
                        letterSpacing = (-0.03).em
                    ),
                )

                // The pill uses the pillar's reversed label colours so it stays readable on the
                // darkened lower area.
                if (pillar != null) {
                    Pill(
                        textColorKey = pillar.labelReversedTextColor,
                        backgroundColorKey = pillar.labelReversedBackgroundColor,
                        value = pillar.name
                    )
                }
            }
        }
    }
}
