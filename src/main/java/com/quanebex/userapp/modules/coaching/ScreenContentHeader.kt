/*
 * Draws the coaching screen's top area inside a box-with-constraints scope: a square, cropped
 * coach image with a gradient panel laid over its bottom edge. The image loads asynchronously with
 * the given placeholder. When its model is a resizable source, a version sized to the available
 * width in pixels is requested first. The panel switches on showCoachDetails: either the coach
 * label and name, plus an action button when a coach is assigned, or a help text with a row that
 * picks general coaching. The available flag gates both click targets and chooses the arrow or
 * lock icon on that row.
 */
package com.quanebex.userapp.modules.coaching

import android.graphics.drawable.Drawable
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.modules.coaching.components.CoachName
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.theme.currentAppDimens
import images.ResizableImageSource
import app.theme3.AppTypography
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Each field is read only inside invoke; hasCoach and available together decide which click
 * targets are enabled.
 */
@Suppress("LongParameterList")
private class ScreenContentHeader(
    private val imageModel: Any?,
    private val placeholder: Drawable?,
    private val hasCoach: Boolean,
    private val available: Boolean,
    private val onServiceSelected: (CoachingService) -> Unit,
    private val showCoachDetails: Boolean,
    private val coachName: String,
    private val onActionClick: () -> Unit,
    private val reservationId: Long,
    private val reachability: Reachability,
    private val helpText: String,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    /**
     * Emits the image first and the panel second, so the panel, aligned to the bottom start of the
     * box, draws over the lower part of the image.
     */
    @Composable
    @Suppress("LongMethod")
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int,
    ) {
        // The scope receiver supplies maxWidth for the image request and the BoxScope align
        // modifier used on the overlay panel.
        with(scope) {
            // Resizable sources are requested at the pixel width of the header
            val model = if (imageModel is ResizableImageSource) {
                // Example: a maxWidth of 392.7 dp at density 2.75 is 1079.925 px; ceil gives
                // 1080.0 and roundToInt gives 1080, so the requested width is never below the
                // pixels the box spans.
                imageModel.forWidth(ceil(with(LocalDensity.current) { maxWidth.toPx() }).roundToInt())
            } else {
                imageModel
            }
            // Crossfade is off, so the loaded image replaces the placeholder without animation;
            // non-resizable models, including null, are passed through unchanged.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(model)
                .crossfade(false)
                .placeholder(placeholder)
                .build()
            // aspectRatio(1) makes the image as tall as it is wide, and the background fills any
            // transparent areas. It is tappable only when there is no coach and the service is
            // available. Its click object is remembered per onServiceSelected instance, so
            // recomposition reuses it. Semantics are cleared, so screen readers skip it.
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1.0f)
                    .background(MaterialTheme.colors.background, RectangleShape)
                    .clickable(
                        enabled = !hasCoach && available,
                        onClick = remember(onServiceSelected) { ScreenContentHeaderClick(onServiceSelected) },
                    )
                    .clearAndSetSemantics { },
                contentScale = ContentScale.Crop,
            )
            // The overlay is at least 243.75 dp tall (375 × 0.65) and fades from transparent at
            // the top to the background colour at the bottom, so its text sits on the background
            // colour.
            Box(
                modifier = Modifier
                    .heightIn(min = (375 * 0.65).dp)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, MaterialTheme.colors.background),
                        ),
                    )
                    .padding(currentAppDimens().spacing.large)
                    .align(Alignment.BottomStart),
                contentAlignment = Alignment.BottomStart,
            ) {
                // The two branches are mutually exclusive: coach details, or the help prompt with
                // the coach-picking row.
                if (showCoachDetails) {
                    Row(
                        Modifier.fillMaxWidth()
                            .padding(bottom = currentAppDimens().spacing.medium),
                    ) {
                        // weight(1, fill = true) gives the text column all the width left after
                        // the action button, pushing the button to the end of the row.
                        Column(
                            modifier = Modifier
                                .weight(1.0f, true)
                                .padding(bottom = currentAppDimens().spacing.large),
                        ) {
                            Text(
                                text = stringResource(R.string.coaching_your_coach),
                                style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onBackground),
                            )
                            CoachName(
                                name = coachName,
                                reachability = reachability,
                                hasCoach = hasCoach,
                                style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onBackground),
                            )
                        }
                        // The action button appears only when a coach is assigned, bottom-aligned
                        // with the text column; it receives the click callback and reservationId.
                        if (hasCoach) {
                            CoachActionButton(
                                Modifier.align(Alignment.Bottom),
                                onActionClick,
                                reservationId,
                            )
                        }
                    }
                } else {
                    Column {
                        // An empty helpText falls back to the need-help string; animateContentSize
                        // animates the size change when the text length changes.
                        Text(
                            text = helpText.ifEmpty { stringResource(R.string.coaching_need_help) },
                            modifier = Modifier.animateContentSize(),
                            style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onBackground),
                        )
                        // The whole row is one button for accessibility, labelled with the
                        // meet-our-coaches string; when unavailable it is disabled but still
                        // shown.
                        Row(
                            modifier = Modifier.clickable(
                                enabled = available,
                                onClickLabel = stringResource(R.string.coaching_meet_our_coaches),
                                role = Role.Button,
                                onClick = remember(onServiceSelected) { NoCoachServiceAction(onServiceSelected) },
                            ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = stringResource(R.string.coaching_meet_our_coaches),
                                style = AppTypography.body1.copy(color = MaterialTheme.colors.onBackground),
                            )
                            // The icon reflects availability: a right arrow when available, a
                            // gray-tinted lock otherwise; it has no description, since the row's
                            // click label names the action.
                            Image(
                                painter = painterResource(
                                    id = if (available) {
                                        R.drawable.ic_round_right
                                    } else {
                                        R.drawable.ic_lock_simple
                                    },
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = currentAppDimens().spacing.medium)
                                    .size(25.dp),
                                colorFilter = if (available) {
                                    // With no tint, the arrow drawable keeps its own colours.
                                    null
                                } else {
                                    ColorFilter.tint(Color.LightGray)
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}
