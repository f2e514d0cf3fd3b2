/*
 * Draws a horizontal progress bar split into weighted segments, each with its own animated fill,
 * animated thickness, a delayed completion checkmark and an optional uppercase label.
 * SplittedProgressBar lays the sections out side by side in a Row and builds one spoken
 * description of the whole bar from every section's name and progress. Section keeps local state
 * seeded from the section's start values and moves it to the end values in LaunchedEffects keyed
 * on those values, so the first composition and each later change to end, endHeight or
 * showCompletedState plays an animation instead of jumping.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens
import kotlinx.coroutines.delay
import typography.labelStyle

@Composable
fun Section(
    section: Section,
    modifier: Modifier,
    fillColor: Color,
    trackColor: Color,
    textColor: Color,
) {
    // Starts at section.start and is switched to section.end only after the first composition, so
    // the spring runs from start to end; fillMaxWidth reads it as a fraction of the track's width.
    var actualEnd: Float by remember { mutableStateOf(section.start) }
    // A damping ratio of 0.75 lets the spring overshoot slightly, and a stiffness of 50 makes it
    // slow.
    val animatedEnd by animateFloatAsState(targetValue = actualEnd, spring(0.75f, 50f))
    LaunchedEffect(key1 = section.end) {
        actualEnd = section.end
    }

    // Thickness is kept in whole dp, so a fractional startHeight or endHeight is truncated.
    var actualSpacing: Int by remember { mutableStateOf(section.startHeight.value.toInt()) }
    val animatedSpacing by animateIntAsState(
        targetValue = actualSpacing,
        animationSpec = tween(500, easing = CubicBezierEasing(0f, 0f, 0.4f, 0.4f)),
        label = "IntAnimation"
    )

    LaunchedEffect(key1 = section.endHeight) {
        actualSpacing = section.endHeight.value.toInt()
    }

    var showCompletedState by remember { mutableStateOf(false) }
    // Showing the checkmark waits 250 ms, while hiding it happens at once.
    LaunchedEffect(key1 = section.showCompletedState) {
        if (section.showCompletedState == true) {
            delay(250)
        }
        showCompletedState = section.showCompletedState
    }

    // Only the outer ends are rounded, so START, MIDDLE and END segments placed side by side read
    // as one pill; 50 percent gives a full semicircular end.
    val shape = when (section.type) {
        Section.Type.START -> RoundedCornerShape(
            topStartPercent = 50,
            topEndPercent = 0,
            bottomEndPercent = 0,
            bottomStartPercent = 50
        )

        Section.Type.MIDDLE -> RoundedCornerShape(0, 0, 0, 0)
        Section.Type.END -> RoundedCornerShape(
            topStartPercent = 0,
            topEndPercent = 50,
            bottomEndPercent = 50,
            bottomStartPercent = 0
        )
    }

    // Top padding is half the gap between DefaultSpacingLarge and the current thickness, which
    // keeps the track's centre line fixed while it grows or shrinks; for example, 16 and 8 give 4
    // dp, and integer division drops an odd remainder.
    return Column(
        modifier = modifier
            .heightIn(min = 100.dp)
            .padding(top = ((Section.DefaultSpacingLarge.value.toInt() - animatedSpacing) / 2).dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // track
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = currentAppDimens().spacing.small)
                .clip(shape)
                .height(animatedSpacing.dp)
                .background(trackColor)
        ) {
            // progress fill
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(0, 0, 0, 0))
                    .height(animatedSpacing.dp)
                    .background(fillColor)
                    .fillMaxWidth(animatedEnd)
            )
            // checkmark
            Box(modifier = Modifier.align(Alignment.Center), contentAlignment = Alignment.Center) {
                // The icon has no description of its own; the bar's state is spoken through the
                // Row's combined description.
                androidx.compose.animation.AnimatedVisibility(visible = showCompletedState) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_round_check_24),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = MaterialTheme.colors.surface,
                    )
                }
            }
        }
        AnimatedVisibility(
            visible = section.showName, modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            // Above a font scale of 1.3, the size is divided by the scale and multiplied by 1.3,
            // so the rendered text stops growing; at scale 2.0 this gives 7.15 sp, which renders
            // like 11 sp at scale 1.3.
            val textSizeCurrent = if (LocalDensity.current.fontScale > 1.3f) {
                (11 / LocalDensity.current.fontScale * 1.3f).sp
            } else {
                11.sp
            }

            // Cleared semantics keep screen readers from reading each label separately from the
            // bar's description.
            Text(text = section.name.uppercase(), modifier = Modifier
                .padding(top = currentAppDimens().spacing.small)
                .clearAndSetSemantics { },
                style = MaterialTheme.typography.labelStyle.copy(
                    letterSpacing = 1.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Medium
                ),
                fontSize = textSizeCurrent,
                color = when (section.showCompletedState) {
                    // A completed section's label takes the fill colour.
                    true -> fillColor
                    false -> textColor
                })
        }

    }
}

@Composable
fun SplittedProgressBar(
    sections: List<Section> = emptyList<Section>(),
    modifier: Modifier = Modifier,
    fillColor: Color,
    trackColor: Color,
    textColor: Color,
) {
    val progressBarContentDescription = stringResource(R.string.onboarding_progress_content_description)

    // For each section, the name description is followed by a status: an end of 0 means not
    // started, an end exactly equal to the weight means completed, and anything else gives a
    // truncated percentage; for example, an end of 0.5 with a weight of 2 reads as 25.
    val fullDescription = buildString {
        append(progressBarContentDescription)
        sections.forEach { section ->
            append(section.nameContentDescription)
            append(
                when {
                    section.end == 0f -> stringResource(R.string.onboarding_progress_not_started_content_desc)
                    section.end == section.weight -> stringResource(R.string.onboarding_progress_completed_content_desc)
                    else -> stringResource(
                        R.string.onboarding_progress_complete_content_desc,
                        (section.end / section.weight * 100f).toInt()
                    )
                }
            )
        }
    }

    return Row(
        modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                // With mergeDescendants set to false, the description is set on the Row node
                // without pulling in its children's semantics.
                contentDescription = fullDescription
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Row's width is split in proportion to the weights, so weights of 1, 2 and 1 get a
        // quarter, a half and a quarter.
        sections.forEach { section ->
            Section(
                section = section,
                modifier = Modifier.weight(section.weight.toFloat()),
                fillColor = fillColor,
                trackColor = trackColor,
                textColor = textColor
            )
        }
    }
}
