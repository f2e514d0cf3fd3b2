/*
 * Draws a clickable card with an optional image layer underneath a padded column holding a pill,
 * icons, title, subtitle and caller content, plus optional corner badges on top. The card's
 * measured width is stored in state by onSizeChanged and read back on the next composition, so the
 * side images can take a fraction of it. On the first composition that width is 0, so those images
 * start at 0dp and only get their width after the card has been measured. The title narrows by
 * progressFraction whenever a fallback image or icon is requested.
 */
package com.norvorio.programenginesdk.uicomponents.cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.misc.Pill
import fonts.AppFonts
import text.scaledStyle as scaledTextStyle
import kotlin.math.roundToInt

@Composable
fun TaskCard(
    modifier: Modifier = Modifier,
    pillText: String? = null,
    pillColor: Color? = null,
    pillTextColor: Color? = null,
    startIconRes: Int? = null,
    endIconRes: Int? = null,
    title: String = "",
    titleColor: Color = Color.Black,
    titleStyle: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.primary,
        letterSpacing = (-0.24).sp,
        lineHeight = 20.sp,
    ),
    subtitle: String? = null,
    subtitleColor: Color = Color.Black,
    subtitleStyle: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.primary,
        lineHeight = 16.sp,
    ),
    backgroundColor: Color? = null,
    border: BorderStroke? = null,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(6.dp),
    imageUrl: String? = null,
    fallbackUrl: String? = null,
    progressFraction : Float = 0.3f,
    iconSizeOverride: Int? = null,
    imageAlpha: Float = 1f,
    progressSize: Float? = 0.3f,
    showDivider : Boolean = false,
    showBadge : Boolean = false,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit = {},
    ) {

    // The density is needed both to turn measured pixels into dp and to turn computed pixel widths
    // back into Dp.
    val density = LocalDensity.current
    // This holds the card width in dp. Writing it from onSizeChanged triggers recomposition, so
    // the width-based sizes below follow the card's real size.
    var cardWidth by remember { mutableFloatStateOf(0f) }


    // IntrinsicSize.Min lets children that use fillMaxHeight match the content's minimum intrinsic
    // height. onSizeChanged converts pixels to dp: for example, 1080px at density 3 gives a
    // cardWidth of 360.
    Card(
        modifier = modifier
            .clickable(
                onClick = {
                    onClick?.invoke()
                },
            )
            .height(IntrinsicSize.Min)
            .widthIn(min = 319.dp)
            .onSizeChanged { intSize ->
                // Convert pixels to dp
                cardWidth = intSize.width / density.density
            },
        shape = RoundedCornerShape(8.dp),
        backgroundColor = backgroundColor ?: Color.White,
        border = border,
        elevation = 4.dp,
        ) {

        // The image layer picks at most one source, in this order: imageUrl, then fallbackUrl,
        // then iconSizeOverride. When all three are null, nothing is drawn here.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // A full-width remote image takes precedence over every other image option.
            if (imageUrl != null) {
                // The inner box lets the gradient be laid over the image and pinned to its
                // bottom-end corner.
                Box {
                    com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView(
                        modifier = Modifier.fillMaxWidth(fraction = 1.0f),
                        data =  imageUrl,
                        )
                    // FillBounds stretches the gradient drawable across the full width without
                    // keeping its aspect ratio.
                    Image(
                        painter = painterResource(
                            id = R.drawable.overlay_gradient,
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth(fraction = 1.0f)
                            .align(Alignment.BottomEnd),
                        contentScale = ContentScale.FillBounds,
                    )
                }
            } else {
                // The fallback URL is used only when imageUrl is null.
                if (fallbackUrl != null) {
                    // The width turns cardWidth back into pixels, takes the fraction, rounds it
                    // and converts back to Dp. For example, 360 × 3 × 0.3 = 324px, which is 108dp.
                    // The 10dp end padding comes after the width, so it is taken out of those
                    // 108dp.
                    AsyncImageView(
                        modifier = Modifier
                            // Side image takes the given share of the measured card width
                            .width(
                                with(density) {
                                    (cardWidth * density.density * progressFraction).roundToInt().toDp()
                                }
                            )
                            .align(Alignment.CenterEnd)
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 0.dp,
                            ),

                        data = fallbackUrl,
                        contentScale = ContentScale.Inside,
                    )
                } else {
                    // iconSizeOverride is used as a drawable resource id. It is consulted only
                    // when neither URL is set.
                    if (iconSizeOverride != null) {
                        // This uses progressSize rather than progressFraction, with the same
                        // rounding. For example, 0.3 of 360dp at density 3 gives 108dp. A null
                        // progressSize gives a null imageWidth.
                        val imageWidth: Dp? = progressSize?.let { fraction ->
                            with(density) {
                                (fraction * (cardWidth * density.density)).roundToInt().toDp()
                            }
                        }
                        // The image is anchored to the vertical centre of the end edge and faded
                        // by imageAlpha.
                        Image(
                            painter = painterResource(id = iconSizeOverride),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .then(
                                    if (imageWidth != null) {
                                        // With a width known, the icon gets that fixed width minus
                                        // 10dp end padding, and Inside scaling keeps it from being
                                        // enlarged.
                                        Modifier
                                            .width(imageWidth)
                                            .padding(end = 10.dp)
                                    } else {
                                        // Without a width, the icon fills the card's height, and
                                        // FillHeight sets its width from its aspect ratio.
                                        Modifier
                                            .fillMaxHeight()
                                            .align(Alignment.CenterEnd)
                                    }
                                ),
                            contentScale = if (imageWidth != null) ContentScale.Inside else ContentScale.FillHeight,
                            alpha = imageAlpha,
                        )
                    }
                }
            }
        }
        // The badge is emitted after the image layers, so it is drawn above them.
        if (showBadge) {
            // The badge is drawn when showBadge is set.
            CompleteDogEar()
        }
        // The column is emitted after the image layer, so text draws over the image. fillMaxHeight
        // combined with the card's IntrinsicSize.Min makes it span the card's height.
        Column (
            modifier = Modifier
                .padding(16.dp)
                .fillMaxHeight(),
            verticalArrangement = verticalArrangement
        ) {
        // The pill is shown only when text is given. Its colours are passed through even when they
        // are null.
        if (pillText != null) {
            com.norvorio.programenginesdk.uicomponents.misc.Pill(
                text = pillText,
                backgroundColor = pillColor,
                textColor = pillTextColor
                )
        }
        // The start and end icons sit side by side in one row, and each one is optional.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (startIconRes != null) {
                Image(
                    painter = painterResource(id = startIconRes),
                    contentDescription = null,
                    contentScale = ContentScale.Inside,
                )
            }
            if (endIconRes != null) {
                Image(
                    painter = painterResource(id = endIconRes),
                    contentDescription = null,
                    contentScale = ContentScale.Inside,
                )
            }
        }
            // The title uses the full width when no side image is requested. Otherwise it uses 1 -
            // progressFraction of the column, for example 70% when the fraction is 0.3, which
            // keeps it clear of the side image.
            Text(
                modifier = Modifier.fillMaxWidth(
                    if (fallbackUrl == null && iconSizeOverride == null) 1.0f else 1.0f - progressFraction
                ),
                text = title,
                color = titleColor,
                style = scaledTextStyle(titleStyle, 1.5f),
            )
            // The subtitle is drawn only when it is non-null, with the same 1.5f factor as the
            // title.
            subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    color = subtitleColor,
                    style = scaledTextStyle(subtitleStyle, 1.5f),
                )
            }
            // The caller's content goes last in the column and follows the same vertical
            // arrangement.
            content()
        }
        // The showDivider flag also draws a CompleteDogEar, here above the column. If showBadge is
        // also set, a second badge is drawn at the same corner.
        if (showDivider) {
            CompleteDogEar()
        }
        }
    }
