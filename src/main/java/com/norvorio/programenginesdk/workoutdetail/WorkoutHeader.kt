/*
 * Builds the Compose header for a workout detail screen: a title block, a description that can be
 * collapsed, an optional recommender row, and then one of two detail blocks. WorkoutHeader is the
 * entry point and picks the detail block from workout.isComplete. Completed workouts get
 * SummarySection, which shows the completion date and summary rows, followed by the equipment
 * list. Other workouts get an elevated panel with InProgressSection's attribute row, equipment and
 * body focus, and that panel appears only when at least one of those fields has content. The
 * caller owns the expanded MutableState, which is shared by InfoHeaderWorkout and the customizer
 * icon in InProgressSection.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.LocalLocalization
import com.norvorio.programenginesdk.theme.LocalThemeColors
import com.norvorio.programenginesdk.theme.localized
import com.norvorio.programenginesdk.theme.themeColor
import com.norvorio.programenginesdk.uicomponents.headers.InfoHeaderWorkout
import com.norvorio.programenginesdk.uicomponents.headers.SummaryAttributeRows
import com.norvorio.programenginesdk.uicomponents.headers.TaskAttributeCell
import com.norvorio.programenginesdk.uicomponents.misc.AdaptiveLayoutHeader
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.misc.EquipmentChip
import app.workout2.Workout2
import style.AppIcon
import icons.ThemeColors
import style.bodyText
import style.captionText
import style.descriptionText
import style.drawableRes
import style.sectionHeader
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Shows a titled, horizontally scrolling row of equipment chips, and draws nothing at all when the
 * list is empty.
 */
@Composable
fun EquipmentSection(
    modifier: Modifier = Modifier,
    equipment: List<String>
) {
    if (equipment.isNotEmpty()) {
        // The whole column is marked as a heading for accessibility services, but mergeDescendants
        // = false keeps each chip as its own focusable node.
        Column(modifier.semantics(mergeDescendants = false) { heading() }) {
            // The localized title is lowercased and then given a capital first letter, so a key
            // value of "EQUIPMENT" displays as "Equipment".
            Text(
                text = LocalLocalization.localized(LocalizationKey.Equipment).lowercase().replaceFirstChar { it.uppercase() },
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.sectionHeader,
                color = ThemeColors.headerText
            )

            // A LazyRow composes only the chips that are visible, so a long equipment list scrolls
            // sideways instead of wrapping onto new lines.
            LazyRow(
                modifier = Modifier
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(equipment) { item ->
                    EquipmentChip(item)
                }
            }
        }
    }
}

/**
 * Shows the completed-state header, made of a check badge with the completion date, followed by
 * the workout's summary attribute rows. The callback is optional, so a null onClick leaves the
 * badge clickable, but the click does nothing.
 */
@Composable
fun SummarySection(
    workout: Workout2,
    showCompleted: Boolean = true,
    onClick: (() -> Unit)? = null) {

    Column {
        // Only customHeader is supplied, and the header modifier that AdaptiveLayoutHeader
        // provides is applied to the date row.
        AdaptiveLayoutHeader(
            content = {},
            customHeader = { headerModifier ->

                if (showCompleted) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = headerModifier
                    ) {
                        val iconModifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .background(LocalThemeColors.themeColor("aqua"), CircleShape)
                        // Smart workouts get a plain modifier, so their check badge cannot be
                        // tapped to mark the workout as not done.
                        val modifier = if (!workout.isSmartWorkout)
                            Modifier.clickable(
                                onClickLabel = LocalLocalization.localized(LocalizationKey.AdaMarkAsNotDone)
                            ) { onClick?.invoke() } else Modifier

                        // The check icon is cropped to the 16 dp circle drawn by iconModifier and
                        // tinted white against the "aqua" background.
                        Image(
                            painter = painterResource(drawableRes(AppIcon.Check)),
                            contentDescription = "Completed",
                            modifier = iconModifier.then(modifier),
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                        // The date is formatted in the device time zone with the pattern M/d/yyyy.
                        // For example, 86_400_000 ms is shown as 1/2/1970 in a UTC zone. A null
                        // completedInt falls back to epoch millisecond 0.
                        Text(
                            "${LocalLocalization.localized(LocalizationKey.CompletedOn)}:\n ${
                                DateTimeFormatter
                                    .ofPattern("M/d/yyyy")
                                    .format(
                                        OffsetDateTime.ofInstant(
                                            Instant.ofEpochMilli(workout.completedInt ?: 0L),
                                            ZoneId.systemDefault()
                                        )
                                    )
                            }",
                            modifier = Modifier.padding(start = 4.dp),
                            style = MaterialTheme.typography.captionText
                        )
                    }
                }
            }
        )

        Spacer(Modifier.height(16.dp))

        // Summary rows appear only when the workout has a non-null summary, so the spacer above
        // them is drawn either way.
        workout.summary?.let { summary -> SummaryAttributeRows(summary) }
    }
}

/**
 * Lays out the full header, and the sections below the title depend on the workout's flags.
 * hideSummary is passed to InfoHeaderWorkout as openCommentBox and also hides the completion badge
 * in SummarySection.
 */
@Composable
fun WorkoutHeader(
    modifier: Modifier = Modifier,
    workout: Workout2,
    onCustomize: (() -> Unit)? = null,
    onHeaderClick: (() -> Unit)? = null,
    expanded: MutableState<Boolean>,
    onMarkDone: (() -> Unit)? = null,
    hideSummary: Boolean = false,
    onInfoClick: (() -> Unit)? = null,
) {

    // Header
    Column(modifier) {

        // onMarkDone is passed in as the info-click handler, and onInfoClick is passed as
        // onSummary, so the two callbacks are wired crosswise here.
        InfoHeaderWorkout(
            title = workout.title,
            creator = workout.creator,
            creatorAvatar = workout.creatorAvatarUrl ?: "",
            badge = workout.badge,
            isComplete = workout.isComplete,
            onInfoClick = onMarkDone,
            completed = workout.completedInt,
            isLiked = workout.isLiked,
            onHeaderClick = onHeaderClick,
            expanded = expanded,
            isSmartWorkout = workout.isSmartWorkout,
            openCommentBox = hideSummary,
            onSummary = onInfoClick,
        )

        // description, shortened to its first 15 words until expanded
        val description = workout.description
        // A null description skips the whole block, including its bottom padding.
        if (description != null) {
            // Words are counted by splitting on single spaces, so runs of spaces add empty tokens.
            // For example, "a  b" counts as 3. Fewer than 15 tokens means the text is always shown
            // in full and is not clickable.
            val isShort = description.split(" ").size < 15
            // The flag starts as true for short text and false for long text. Because remember has
            // no key, the user's toggle survives recompositions.
            val more = remember { mutableStateOf(isShort) }
            val showMore = LocalLocalization.localized(LocalizationKey.ShowMoreText)
            val text = buildAnnotatedString {
                if (more.value) {
                    append(description)
                } else {
                    // Collapsed text keeps the first 15 tokens and adds "... " and the localized
                    // show-more label. For example, a 20-word description shows words 1 to 15,
                    // then the ellipsis, then the bold label.
                    append(description.split(" ").take(15).joinToString(" ") + "... ")
                    withStyle(SpanStyle(fontWeight = FontWeight.E)) {
                        append(showMore)
                    }
                }
            }
            // The accessibility click label describes what a tap will do next: collapse when the
            // text is expanded, and expand when it is collapsed.
            val clickLabel = if (more.value) {
                LocalLocalization.localized(LocalizationKey.AdaCollapseDescription)
            } else {
                LocalLocalization.localized(LocalizationKey.AdaExpandDescription)
            }

            Text(text,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .then(
                        if (isShort) Modifier
                        else Modifier.clickable(onClickLabel = clickLabel) {
                            // A tap flips the remembered flag, which rebuilds the annotated string
                            // on the next recomposition.
                            more.value = !more.value
                        }
                    ),
                color = MaterialTheme.colors.f(),
                style = MaterialTheme.typography.descriptionText
            )
        }

        //recommender
        if (!workout.isSmartWorkout && !workout.isComplete && workout.recommender.isNotEmpty()) {
            // The recommender row appears only for workouts that are not smart, not complete, and
            // have a non-empty recommender.
            Divider()

            val recommendedBy = "${LocalLocalization.localized(LocalizationKey.RecommendedBy)} ${workout.recommender}"

            // clearAndSetSemantics replaces the avatar's and the text's own semantics, so a screen
            // reader reads the row as the single "recommended by" phrase.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .clearAndSetSemantics { contentDescription = recommendedBy }
            ) {
                AsyncImageView(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    url = workout.recommenderAvatarUrl
                )
                Text(
                    text = recommendedBy,
                    style = MaterialTheme.typography.captionText,
                    color = ThemeColors.secondaryText
                )
            }
        }

        // Summary, equipment and workout details
        if (workout.isComplete) {
            // Completed workouts always take this branch, whatever their attribute fields hold.
            // Equipment here gets no horizontal padding, unlike in the in-progress panel.
            Column {
                Divider(Modifier.padding(bottom = 16.dp))
                SummarySection(
                    workout = workout,
                    showCompleted = !hideSummary,
                    onClick = onMarkDone
                )
                EquipmentSection(equipment = workout.equipment)
                Spacer(Modifier.height(16.dp))
            }
        } else if (workout.equipment.isNotEmpty() ||
            !workout.bodyFocus.isNullOrEmpty() ||
            !workout.duration.isNullOrEmpty() ||
            !workout.intensity.isNullOrEmpty() ||
            !workout.location.isNullOrEmpty()
        ) {
            // This panel is drawn only when at least one of equipment, body focus, duration,
            // intensity or location has content. Each child section decides separately whether to
            // render.
            Surface(modifier = Modifier.fillMaxWidth(), elevation = 4.dp) {
                Column {
                    // The attribute row needs at least one non-empty duration, intensity or
                    // location. Inside InProgressSection, though, cells are checked only for null,
                    // so an empty string still gets its own cell once the row is shown.
                    if (!workout.duration.isNullOrEmpty() ||
                        !workout.intensity.isNullOrEmpty() ||
                        !workout.location.isNullOrEmpty()
                    ) {
                        // large font or high density hides the customizer
                        val largeText = LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3.0f
                        // For example, a font scale of 1.3 makes largeText true, and
                        // showCustomizer then becomes true, which keeps the customizer icon out of
                        // the row.
                        InProgressSection(
                            duration = workout.duration,
                            intensity = workout.intensity,
                            difficulty = workout.difficulty,
                            location = workout.location,
                            showCustomizer = workout.customizerHidden || largeText,
                            onCustomize = onCustomize,
                            expanded = expanded
                        )
                    }

                    // EquipmentSection draws nothing when the list is empty, so this call is
                    // harmless when the panel was triggered only by other fields.
                    EquipmentSection(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        equipment = workout.equipment
                    )

                    BodyFocusSection(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        focus = workout.bodyFocus
                    )

                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }

}

/**
 * Shows a "body focus" heading over the focus text, and renders nothing when focus is null or
 * empty.
 */
@Composable
fun BodyFocusSection(
    modifier: Modifier = Modifier,
    focus: String?
) {
    if (focus != null) {
        val bodyFocus = LocalLocalization.localized(LocalizationKey.BodyFocus)
        // The spoken description puts the heading and the value on separate lines. It is built
        // before the empty check but is only used when the column is drawn.
        val description = "$bodyFocus\n$focus"
        if (focus.isNotEmpty()) {
            // clearAndSetSemantics hides the two Text children from accessibility and exposes only
            // the combined description.
            Column(
                modifier = modifier
                    .clearAndSetSemantics {
                        contentDescription = description
                    }
            ) {
                Text(
                    text = bodyFocus,
                    modifier = Modifier
                        .padding(top = 16.dp),
                    style = MaterialTheme.typography.sectionHeader,
                )
                Text(
                    text = focus,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .wrapContentHeight(),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyText,
                )
            }
        }
    }
}

/**
 * Shows one panel row of duration, intensity and location cells, plus an optional customizer icon
 * at the end. A null attribute leaves out its cell.
 */
@Composable
fun InProgressSection(
    duration: String? = null,
    intensity: String? = null,
    difficulty: Int? = null,
    location: String? = null,
    showCustomizer: Boolean = true,
    onCustomize: (() -> Unit)?,
    expanded: MutableState<Boolean>,
) {
    // Large text means a font scale above 1.15 or a density above 3.0. Here it is passed to each
    // cell, while WorkoutHeader uses the same test to choose showCustomizer.
    val largeText = LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3.0f

    // Each spoken part is empty when its value is null, and otherwise is the localized label
    // followed by the value.
    val durationText = duration?.let {
        "${LocalLocalization.localized(LocalizationKey.WorkoutDuration)} $it"
    } ?: ""
    val intensityText = intensity?.let {
        "${LocalLocalization.localized(LocalizationKey.WorkoutIntensity)} $it"
    } ?: ""
    val locationText = location?.let {
        "${LocalLocalization.localized(LocalizationKey.WorkoutLocation)} $it"
    } ?: ""

    // The spoken summary keeps a slot for every attribute, so a missing one leaves an empty line
    // between the newline separators.
    val summary = if (durationText != "" || intensityText != "" || locationText != "") {
        "${LocalLocalization.localized(LocalizationKey.AdaWorkoutDetails)} \n $durationText \n $intensityText \n $locationText"
    } else ""

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.panelBackground)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This inner row takes all space left over by the icon and exposes itself as one heading
        // that reads the combined summary.
        Row(
            modifier = Modifier
                .weight(1f)
                .clearAndSetSemantics {
                    contentDescription = summary
                    heading()
                },
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            if (duration != null) {
                TaskAttributeCell(
                    title = duration,
                    icon = R.drawable.icon_stopwatch,
                    iconTint = ThemeColors.attributeIcon,
                    textColor = ThemeColors.attributeText,
                    style = MaterialTheme.typography.captionText.copy(
                        fontWeight = FontWeight.E,
                        lineHeight = 18.sp
                    ),
                    largeText = largeText
                )
            }
            // The meter icon is chosen from the difficulty level first and from the intensity
            // label second.
            if (intensity != null) {
                // difficulty level picks the meter icon, else the intensity label does
                val icon = when (difficulty) {
                    // Difficulty 1 or 2 gives the low meter and 3 gives the medium meter. Any
                    // other non-null number, such as 0 or 4, falls through to the high meter.
                    1, 2 -> R.drawable.icon_meter_low
                    3 -> R.drawable.icon_meter_medium
                    // Without a difficulty, the label is uppercased in the default locale and
                    // matched. For example, "Very Easy" becomes "VERY EASY" and gets the low
                    // meter, while an unknown label such as "Moderate" gets the medium meter.
                    null -> when (intensity.uppercase(Locale.getDefault())) {
                        "EASY" -> R.drawable.icon_meter_low
                        "HARD" -> R.drawable.icon_meter_high
                        "VERY EASY" -> R.drawable.icon_meter_low
                        "VERY HARD" -> R.drawable.icon_meter_high
                        else -> R.drawable.icon_meter_medium
                    }
                    else -> R.drawable.icon_meter_high
                }
                TaskAttributeCell(
                    title = intensity,
                    icon = icon,
                    iconTint = ThemeColors.attributeIcon,
                    textColor = ThemeColors.attributeText,
                    style = MaterialTheme.typography.captionText.copy(
                        fontWeight = FontWeight.E,
                        lineHeight = 18.sp
                    ),
                    largeText = largeText
                )
            }
            if (location != null) {
                TaskAttributeCell(
                    title = location,
                    icon = R.drawable.icon_gym,
                    iconTint = ThemeColors.attributeIcon,
                    textColor = ThemeColors.attributeText,
                    style = MaterialTheme.typography.captionText.copy(
                        fontWeight = FontWeight.E,
                        lineHeight = 18.sp
                    ),
                    largeText = largeText
                )
            }
        }

        // The icon is drawn only when showCustomizer is false, so the parameter's default of true
        // hides it.
        if (!showCustomizer) Image(
            modifier = Modifier
                .padding(start = 16.dp)
                .clickable(
                    onClickLabel = LocalLocalization.localized(LocalizationKey.AdaOpenWorkoutCustomizer)
                ) {
                    // Taps call onCustomize only while expanded is true, so a tap in the collapsed
                    // state does nothing. The tint below uses the same flag to show whether the
                    // icon is active.
                    if (expanded.value) onCustomize?.invoke()
                },
            imageVector = x0.w_2.a(),
            contentDescription = LocalLocalization.localized(LocalizationKey.AdaCustomizeWorkout),
            colorFilter = ColorFilter.tint(
                if (expanded.value) ThemeColors.iconActive else ThemeColors.iconInactive
            )
        )

    }

}
