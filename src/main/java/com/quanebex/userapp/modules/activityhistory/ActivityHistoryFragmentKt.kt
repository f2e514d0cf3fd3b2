/*
 * Renders the activity history list in Compose. Month/year headers come from HeaderItem. Each
 * entry is a row holding a date column and a TaskCard. ListItem builds a subtitle from time,
 * duration and calories. It then picks card styling as ActivityCardData: by activity source for
 * three sources, otherwise by type, challenge flag and whether the item has a poster or graphic
 * URL. getItemColor supplies the accent colour used for labels, borders and backgrounds.
 * ListItemDate receives the caller's RowScope so it can align itself inside that row. DashedLine
 * measures its own height after layout and then draws dots down it.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import borders.accentBorder
import colors.AppColors
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.activityhistory.ActivityHistoryViewModel.ListItem
import com.quanebex.userapp.modules.api.apiservice.ActivityHistoryType
import com.quanebex.userapp.modules.api.apiservice.ActivitySource
import com.quanebex.userapp.shared.theme.appTheme
import com.norvorio.programenginesdk.uicomponents.cards.TaskCard
import db.ActivityCardData
import formatting.dateTimeFormatter
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import java.util.StringJoiner

/**
 * Takes the RowScope as a parameter because align(Alignment.CenterVertically) exists only inside a
 * row scope. It also clears its semantics, so screen readers skip it; the card's content
 * description carries the full date instead.
 */
@Composable
fun ListItemDate(
    scope: RowScope,
    item: ListItem.ActivityHistoryListItem,
) {
    with(scope) {
        // Only the first item of a day shows its date; the others keep the space
        Column(
            modifier = Modifier
                .width(64.dp)
                .alpha(if (item.firstItemOnDate) 1f else 0f)
                .background(MaterialTheme.colors.background, RectangleShape)
                .drawBehind {
                    // drawBehind comes before padding in the chain, so size includes the 12dp
                    // vertical padding. The 2dp divider therefore sits at the very bottom of the
                    // padded column, across its full 64dp width, drawn over the background.
                    drawLine(
                        color = AppColors.DateDivider,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = 2.dp.toPx()
                    )
                }
                .align(Alignment.CenterVertically)
                .padding(vertical = 12.dp)
                .clearAndSetSemantics { },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The pattern "M/d" has no zero padding, so 5 March gives "3/5".
            val dateTime = item.dateTime.toLocalDate().format(DateTimeFormatter.ofPattern("M/d"))
            Text(
                text = dateTime,
                color = AppColors.DateText,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption
            )
            // The short weekday name follows the device locale, for example "Tue" in an English
            // locale.
            Text(
                text = item.dateTime.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                color = AppColors.DateText,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * Draws a vertical dotted line whose length comes from the box's measured height. lineSize starts
 * at Size.Zero, so the first draw loop runs zero times. onGloballyPositioned then stores the real
 * size after layout, and that state change triggers a redraw with the dots.
 */
@Composable
fun DashedLine() {
    val dashWidth = 1.dp
    val dashGap = appTheme().spacing.extraSmall

    Column (
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = appTheme().spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val lineSize = remember { mutableStateOf(Size.Zero) }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterHorizontally)
                .onGloballyPositioned { lineSize.value = it.size.toSize() }
        ) {
            // Draw dashed vertical line
            Canvas(modifier = Modifier) {
                var startY = 0f
                // Each dot has radius dashWidth, so it is 2dp across. Dots are centred at x = 0 of
                // the Canvas, one every dashGap from the top. Example: a height of 100px and a gap
                // of 8px gives dots at 0, 8, …, 96, which is 13 dots.
                while (startY < lineSize.value.height) {
                    drawCircle(
                        color = AppColors.DashedLineColor,
                        radius = dashWidth.toPx(),
                        center = Offset(0f, startY)
                    )
                    startY += dashGap.toPx()
                }
            }
        }
    }
}

/**
 * Shows item.month and item.year joined by a single space, with semantics cleared so screen
 * readers skip the header.
 */
@Composable
fun HeaderItem(
    item: ListItem.ActivityHistoryHeaderItem,
) {
    Text(
        text = "${item.month} ${item.year}",
        modifier = Modifier
            .padding(horizontal = appTheme().spacing.large, vertical = appTheme().spacing.small)
            .clearAndSetSemantics { },
        color = Color.Gray,
        style = MaterialTheme.typography.caption
    )
}

@Composable
fun ListItem(
    item: ListItem.ActivityHistoryListItem,
    onClick: (ListItem.ActivityHistoryListItem) -> Unit = {},
) {
    // The context is captured here because the semantics lambda below is not composable. It must
    // use context.getString rather than stringResource.
    val context = LocalContext.current
    // The formatted time always comes first. Duration and calories are added only when non-null,
    // each preceded by " • ". With duration 30 and calories 250 the result is "<time> • 30 <min> •
    // 250 <calories>"; with both null it is just the time.
    val subtitle = StringJoiner(" • ").apply {
        add(dateTimeFormatter(context, "hm").format(item.dateTime))
            item.duration?.let {
                add("$it " + stringResource(R.string.min))
            }
            item.calories?.let {
                add("$it " + stringResource(R.string.units_calories))
            }
    }.toString()
    val itemColor = getItemColor(item)
    // FITNESS_PLUS, GYM_VISIT and APPOINTMENT get fixed styles. Every other source is coloured
    // from item type and the challenge flag in the else branch.
    val cardData = when (item.activitySource) {
        ActivitySource.FITNESS_PLUS -> {
            // A white card with a 3-wide accent border in the item colour. The item colour is also
            // used for the label text, with a logo shown.
            ActivityCardData(
                label = item.workoutType?.name,
                labelBackgroundColor = Color.White,
                labelTextColor = itemColor,
                logoRes = R.drawable.ic_fitness_plus_long,
                titleColor = Color.Black,
                subtitle = subtitle,
                subtitleColor = Color.Black,
                backgroundColor = Color.White,
                border = accentBorder(3, itemColor),
                imageRes = R.drawable.activity_history_afp_run,
            )
        }
        ActivitySource.GYM_VISIT -> {
            // Uses the gym name in the title when gymLocation is present; otherwise it falls back
            // to the generic gym visit string. The labels are given null colours and the image is
            // drawn at 0.2 alpha.
            val title = item.gymLocation?.let {
                stringResource(R.string.gym_visit_with_name, it)
            } ?: stringResource(R.string.gym_visit)
            ActivityCardData(
                labelBackgroundColor = null,
                labelTextColor = null,
                title = title,
                subtitle = subtitle,
                imageRes = R.drawable.activity_history_visit,
                imageAlpha = 0.2f,
            )
        }
        ActivitySource.APPOINTMENT -> {
            ActivityCardData(
                label = item.workoutType?.name,
                subtitle = subtitle,
                imageRes = R.drawable.activity_history_strength,
            )
        }
        else -> {
            // Nutrition and recovery cards without media get a tinted label
            val hasNoMedia = item.posterUrl == null && item.graphicUrl == null
            // Type checks come before the challenge check, so a challenge nutrition or recovery
            // item still gets nutrition or recovery colours. Example: a nutrition item with no
            // poster and no graphic gets a NutritionBackground label. The same item with a poster
            // gets a black label.
            val labelBackgroundColor = when {
                item.type == ActivityHistoryType.NUTRITION ->
                    if (hasNoMedia) AppColors.NutritionBackground else Color.Black
                item.type == ActivityHistoryType.RECOVERY ->
                    if (hasNoMedia) AppColors.RecoveryBackground else Color.Black
                item.isChallenge && item.type == ActivityHistoryType.TRAINING -> AppColors.Highlight
                else -> AppColors.LabelBackground
            }
            // Text colours mirror the background choices above. A challenge training item inverts
            // them: a Highlight background with LabelBackground text.
            val labelTextColor = when {
                item.type == ActivityHistoryType.NUTRITION ->
                    if (hasNoMedia) Color.White else AppColors.NutritionAccent
                item.type == ActivityHistoryType.RECOVERY ->
                    if (hasNoMedia) Color.White else AppColors.RecoveryAccent
                item.isChallenge && item.type == ActivityHistoryType.TRAINING -> AppColors.LabelBackground
                else -> Color.White
            }
            // Challenge items use TextLight for both title and subtitle. A non-challenge recovery
            // item gets a Highlight title and a TextLight subtitle. All other items get a
            // Highlight title and a TextDark subtitle.
            val titleColor = if (item.isChallenge) AppColors.TextLight else AppColors.Highlight
            val subtitleColor = if (item.isChallenge) {
                AppColors.TextLight
            } else if (item.type == ActivityHistoryType.RECOVERY) {
                AppColors.TextLight
            } else {
                AppColors.TextDark
            }
            ActivityCardData(
                label = item.workoutType?.name,
                labelBackgroundColor = labelBackgroundColor,
                labelTextColor = labelTextColor,
                titleColor = titleColor,
                subtitle = subtitle,
                subtitleColor = subtitleColor,
                backgroundColor = getItemColor(item),
                imageRes = R.drawable.activity_history_strength,
            )
        }
    }
    Row {
        ListItemDate(
            scope = this@Row,
            item = item,
        )
        TaskCard(
            modifier = Modifier
                .padding(end = appTheme().spacing.small)
                .clearAndSetSemantics {
                    // Collapses the whole card into one spoken description joined by ". ". It
                    // contains the full date and time, the label if any, item.title, then the
                    // optional duration and calories. It reads item.title even when the gym branch
                    // set a different visible title.
                    val description = StringJoiner(". ")
                    description.add(dateTimeFormatter(context, "d/M/yyyy hm").format(item.dateTime))
                    cardData.label?.let { description.add(it) }
                    description.add(item.title)
                    item.duration?.let {
                        description.add("$it " + context.getString(R.string.min))
                    }
                    item.calories?.let {
                        description.add("$it " + context.getString(R.string.units_calories))
                    }
                    contentDescription = description.toString()
                },
            pillText = cardData.label,
            pillColor = cardData.labelBackgroundColor,
            pillTextColor = cardData.labelTextColor,
            startIconRes = cardData.logoRes,
            title = cardData.title ?: item.title,
            titleColor = cardData.titleColor,
            subtitle = cardData.subtitle,
            subtitleColor = cardData.subtitleColor,
            backgroundColor = cardData.backgroundColor,
            border = cardData.border,
            imageUrl = when (item.activitySource) {
                // Fitness+ items pass no image URL; all other items pass posterUrl. graphicUrl is
                // passed as fallbackUrl for every item.
                ActivitySource.FITNESS_PLUS -> null
                else -> item.posterUrl
            },
            fallbackUrl = item.graphicUrl,
            imageAlpha = cardData.imageAlpha,
            iconSizeOverride = cardData.imageRes,
            showBadge = cardData.badge,
            onClick = { onClick(item) },
        )
    }
}

/**
 * The challenge flag wins over type. For example, a challenge recovery item returns Highlight
 * rather than RecoveryAccent. Types other than nutrition and recovery use DefaultAccent.
 */
@Composable
fun getItemColor(item: ListItem.ActivityHistoryListItem): Color {
    return if (item.isChallenge) {
        AppColors.Highlight
    } else {
        when (item.type) {
            ActivityHistoryType.NUTRITION -> AppColors.NutritionAccent
            ActivityHistoryType.RECOVERY -> AppColors.RecoveryAccent
            else -> AppColors.DefaultAccent
        }
    }
}
