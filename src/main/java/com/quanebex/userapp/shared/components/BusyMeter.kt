/*
 * Draws a gym's hourly busyness for one chosen weekday as 24 bars, with an optional weekday
 * picker, title, error notice, description and a speech bubble above the chosen hour. BusyMeter
 * owns the flow: it expands the day's usages into one entry per hour with hoursOfDay, derives a
 * bar width from the measured width of its column, and passes that width to both BarChart and
 * BubbleText so the bubble's arrow lines up with a bar. Day and hour taps are only reported
 * through callbacks. The caller holds the selected day and hour and feeds them back in on the next
 * composition.
 */
package com.quanebex.userapp.shared.components

import android.text.format.DateFormat
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.data.AverageUsage
import com.quanebex.userapp.shared.data.DayBusyness
import com.quanebex.userapp.shared.data.GymBusyness
import com.quanebex.userapp.shared.theme.LocalAppTypography
import com.quanebex.userapp.shared.theme.LocalDimensions
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.shimmer.ShimmerBrightness
import com.quanebex.userapp.shared.shimmer.shimmerEffect
import com.quanebex.userapp.shared.shimmer.shimmerText
import com.quanebex.userapp.shared.utils.annotatedStringResource
import com.quanebex.userapp.shared.utils.highlightedStringResource
import palette.paletteColor09
import palette.paletteColor19
import palette.paletteColor21
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun BusyMeter(
    modifier: Modifier = Modifier,
    gymBusyness: GymBusyness?,
    isLoading: Boolean = false,
    selectedDay: DayOfWeek,
    selectedHour: LocalTime?,
    onDaySelected: (DayOfWeek) -> Unit = {},
    onHourSelected: (LocalTime) -> Unit = {},
    showCalendar: Boolean = false,
    busyTextId: Int,
    showDescription: Boolean = false,
    showHours: Boolean = true,
    showBubble: Boolean = true,
) {
    // Holds the column's measured width in pixels. It starts at 0, so on the first composition
    // barWidth is 0 and the bubble is skipped. The onSizeChanged write below then triggers a
    // recomposition with the real width.
    val chartWidthPx = remember { mutableStateOf(0) }

    val filteredWeek = gymBusyness?.weekDays

    // Takes the first week entry whose weekDay matches. When there is no match or no data, the
    // chart falls back to 24 zero-usage hours.
    val selectedDayData = filteredWeek?.firstOrNull { it.weekDay == selectedDay }

    // Always yields exactly 24 entries, one per hour from 0 to 23, so the bar count and the width
    // divisor below never change.
    val hoursOfDay = selectedDayData?.averageUsages?.hoursOfDay() ?: emptyList<AverageUsage>().hoursOfDay()



    val currentTime = LocalDateTime.now()
    // With no explicit selection, the current hour is used. isHourSelected is true when the
    // effective hour equals the current clock hour, and it controls the dot in the bubble.
    val effectiveSelectedHour = selectedHour ?: currentTime.toLocalTime()
    val isHourSelected = effectiveSelectedHour.hour == currentTime.hour

    // Checks only that week data exists and is non-empty, not that the selected day has usages.
    // The error notice, the bubble and the bar highlight all depend on this flag.
    val isDayEmpty = filteredWeek == null || filteredWeek.isEmpty()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { chartWidthPx.value = it.width }
    ) {
        if (showCalendar) {
            BusyMeterTitle(isLoading)
        }
        Column(modifier = Modifier.shimmerEffect(isLoading, 120.dp)) { ////TODO: CHECK DP
            if (showCalendar) {
                BusyCalendar(
                    selectedDay = selectedDay,
                    onDaySelected = onDaySelected
                )
            }
            if (isDayEmpty) {
                Spacer(modifier = Modifier.height(13.dp))
                BusyMeterError(modifier = Modifier.align(Alignment.CenterHorizontally))
            }
            val chartWidth = with(LocalDensity.current) { chartWidthPx.value.toDp() }
            // Bars and the gaps between them share the chart width equally
            val barWidth = chartWidth / (hoursOfDay.size * 2 - 1)
            // With 24 bars there are 47 equal slots, 24 bars and 23 gaps. For example, a 470dp
            // width gives 10dp bars. A zero width, as on the first composition, suppresses the
            // bubble.
            if (showBubble && !isDayEmpty && barWidth > 0.dp) {
                val selectedUsage = hoursOfDay.firstOrNull { it.startTime.hour == effectiveSelectedHour.hour }
                    ?: return@Column
                val usageValue = selectedUsage.averageUsageValue
                // Shows a band of one either side of the hour's value. A value of 5 gives 4 and 6,
                // while a value of 0 or 1 gives the fixed band 1 to 3.
                val range = if (usageValue > 1) arrayOf(usageValue - 1, usageValue + 1) else arrayOf(1, 3)
                // Fills the string's placeholders in order: the start hour, the next hour, then
                // the two range bounds. Each is styled bold by the span.
                val busyText = highlightedStringResource(
                    busyTextId,
                    SpanStyle(fontWeight = FontWeight.Bold),
                    formatHour(effectiveSelectedHour),
                    formatHour(effectiveSelectedHour.plusHours(1)),
                    *range
                )
                val selectedIndex = hoursOfDay.indexOfFirst { effectiveSelectedHour.hour == it.startTime.hour }
                // Bar i starts at 2*i*barWidth, because every bar except the first is preceded by
                // a gap, so this places the arrow at the bar's centre. For example, index 3 with
                // 10dp bars gives 70 - 5 = 65dp.
                BubbleText(
                    text = busyText,
                    arrowX = barWidth * (selectedIndex * 2 + 1) - barWidth / 2,
                    maxWidth = chartWidth,
                    edgeWidth = barWidth,
                    showDot = isHourSelected,
                )
            }
            // A bar is highlighted only when data exists. showHours decides whether the bars react
            // to taps.
            BarChart(
                usages = hoursOfDay,
                maxValue = 60.dp,
                barWidth = barWidth,
                isEmpty = isDayEmpty,
                selectedHour = effectiveSelectedHour,
                onHourSelected = onHourSelected,
                isSelected = showHours
            )
        }
        // Stays visible while loading so the shimmer has something to cover, and hides once
        // loading ends with no data.
        if (showDescription && (isLoading || !isDayEmpty)) {
            BusyMeterDescription(isLoading)
        }
    }
}

@Composable
fun BusyMeterTitle(isLoading: Boolean) {
    // Marked as a heading for accessibility services, and shimmered while loading.
    Text(
        text = stringResource(id = R.string.gym_details_busy_meter),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .shimmerText(isLoading, ShimmerBrightness.TwoThirds.INSTANCE)
            .semantics { heading() },
        textAlign = TextAlign.Start,
        maxLines = 1,
        style = MaterialTheme.typography.titleLarge
    )
}

@Composable
fun BusyMeterDescription(isLoading: Boolean) {
    Text(
        text = stringResource(id = R.string.gym_details_busy_meter_description),
        modifier = Modifier
            .padding(top = LocalDimensions.current.spacing.medium)
            .fillMaxWidth()
            .shimmerText(isLoading)
            .semantics { heading() },
        color = LocalExtendedColors.current.text,
        textAlign = TextAlign.Start,
        maxLines = 2,
        style = LocalAppTypography.current.footnote.copy(fontWeight = FontWeight.Normal)
    )
}


@Composable
fun BusyMeterError(modifier: Modifier = Modifier) {
    // A white rounded pill holding a decorative icon, which has no content description, and a
    // single-line error message in the theme's error colour.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .wrapContentWidth(),
    ) {
        Image(
            painterResource(R.drawable.ic_busy_meter_error),
            modifier = Modifier
                .padding(start = 18.dp, top = 10.dp, bottom = 12.dp),
            contentDescription = null,
        )
        Text(
            text = annotatedStringResource(R.string.gym_details_busy_meter_error),
            modifier = Modifier
                .padding(start = 10.dp, top = 13.dp, end = 18.dp, bottom = 15.dp),
            color = MaterialTheme.colorScheme.error,
            fontWeight = FontWeight.Normal,
            maxLines = 1,
            style = LocalAppTypography.current.body1,
        )
    }
}


@Composable
fun BusyCalendar(selectedDay: DayOfWeek, onDaySelected: (DayOfWeek) -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Sunday comes first, followed by DayOfWeek.of(1..6), which is Monday through Saturday.
        Day(day = DayOfWeek.SUNDAY, onDaySelected, selectedDay)
        (1..6).forEach { index ->
            Day(day = DayOfWeek.of(index), onDaySelected, selectedDay)
        }
    }
}

@Composable
fun Day(day: DayOfWeek, onDaySelected: (DayOfWeek) -> Unit = {}, selectedDay: DayOfWeek) {
    // The selected day gets the selection background, a palette text colour and bold weight. The
    // other days are transparent with medium weight.
    val backgroundColor = if (day == selectedDay) LocalExtendedColors.current.selected else Color.Transparent
    val textColor = if (day == selectedDay) paletteColor09 else LocalExtendedColors.current.dayText
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .clickable { onDaySelected(day) }
    ) {
        // The short weekday name in the device's default locale, upper-cased.
        Text(
            text = day.getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase(),
            modifier = Modifier.padding(start = 9.5.dp, top = 8.5.dp, end = 9.5.dp, bottom = 8.5.dp),
            color = textColor,
            fontWeight = if (day == selectedDay) FontWeight.Bold else FontWeight.Medium,
            style = LocalAppTypography.current.footnote,
        )
    }
}



@Composable
fun Hour(time: LocalTime) {
    // Lower-cased so a 12-hour label such as "6PM" shows as "6pm".
    Text(
        text = formatHour(time).lowercase(),
        modifier = Modifier.wrapContentWidth(),
        color = LocalExtendedColors.current.text,
        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Normal),
    )
}

/**
 * Composable only because it reads LocalContext to follow the device's 24-hour setting. "HH" gives
 * two-digit hours such as "18", and "ha" gives an hour plus an AM/PM marker such as "6PM".
 */
@Composable
fun formatHour(time: LocalTime): String {
    val context = LocalContext.current
    val formatter = if (DateFormat.is24HourFormat(context)) {
        DateTimeFormatter.ofPattern("HH")
    } else {
        DateTimeFormatter.ofPattern("ha")
    }
    return time.format(formatter)
}

/**
 * Builds a full day of 24 hourly entries from a possibly sparse list. Any hour without an entry
 * gets a one-hour AverageUsage with value 0. An empty receiver therefore yields 24 zero entries.
 */
fun List<AverageUsage>.hoursOfDay(): ArrayList<AverageUsage> {
    val fullDay = ArrayList<AverageUsage>()
    for (hour in 0..23) {
        // When several entries share an hour, only the first found is used. Minutes in startTime
        // are ignored because only the hour is compared.
        val usage = find { it.startTime.hour == hour } ?: run {
            val time = LocalTime.of(hour, 0)
            AverageUsage(time, time.plusHours(1), 0)
        }
        fullDay.add(usage)
    }
    return fullDay
}

@Composable
fun BarChart(
    usages: List<AverageUsage>,
    maxValue: Dp,
    barWidth: Dp,
    isEmpty: Boolean,
    selectedHour: LocalTime,
    onHourSelected: (LocalTime) -> Unit,
    isSelected: Boolean,
) {
    // The bars sit bottom-aligned in a row of fixed height maxValue. SpaceBetween spreads the gaps
    // across whatever width is left after the bars.
    Row(
        modifier = Modifier
            .height(maxValue)
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        usages.forEach { usage ->
            val isTimeSelected = !isEmpty && selectedHour.hour == usage.startTime.hour
            // The selected bar takes the accent colour and the others the muted one. A tap reports
            // the bar's start time, but only when enabled.
            Bar(
                value = usage.averageUsageValue,
                maxValue = maxValue,
                color = if (isTimeSelected) paletteColor09 else paletteColor19,
                barWidth = barWidth,
                time = usage.startTime,
                onClick = onHourSelected,
                enabled = isSelected
            )
        }
    }
    // Five labels spread edge to edge under the chart. They mark hours 0, 6, 12, 18 and 23 and are
    // not aligned to individual bars.
    Row(
        modifier = Modifier
            .padding(top = 11.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Hour(LocalTime.of(0, 0))
        Hour(LocalTime.of(6, 0))
        Hour(LocalTime.of(12, 0))
        Hour(LocalTime.of(18, 0))
        Hour(LocalTime.of(23, 0))
    }
}

@Composable
fun Bar(
    value: Int,
    maxValue: Dp,
    color: Color,
    barWidth: Dp,
    time: LocalTime,
    onClick: (LocalTime) -> Unit,
    enabled: Boolean,
) {
    // Each usage unit is 3dp of height, clamped between 5dp and maxValue. For example, 0 gives
    // 5dp, 10 gives 30dp, and 30 would give 90dp but is capped at 60dp by BusyMeter. The result is
    // recomputed only when value changes.
    val barHeight = remember(value) {
        val height = (value * 3).dp
        when {
            height <= 5.dp -> 5.dp
            height > maxValue -> maxValue
            else -> height
        }
    }
    Spacer(
        modifier = Modifier
            .height(barHeight)
            .width(barWidth)
            .clip(RoundedCornerShape(barWidth / 2))
            .background(color)
            .clickable(enabled = enabled, role = Role.Button) { onClick(time) }
    )
}

/**
 * Draws a one-line outlined label whose downward arrow points at arrowX within a strip of width
 * maxWidth. It measures the text first, sizes the bubble from it, and then picks a horizontal
 * offset for the bubble and for the arrow inside it before drawing the outline on a Canvas.
 */
@Composable
fun BubbleText(
    text: AnnotatedString,
    style: androidx.compose.ui.text.TextStyle = LocalAppTypography.current.footnote,
    arrowHeight: Dp = 10.dp,
    arrowX: Dp,
    maxWidth: Dp,
    edgeWidth: Dp,
    horizontalPadding: Dp = 12.dp,
    verticalPadding: Dp = 8.dp,
    color: Color = paletteColor21,
    dotColor: Color = Color(0xFFFF9800),
    showDot: Boolean = false,
) {
    val density = LocalDensity.current
    val rightToLeft = isRtl(LocalLayoutDirection.current)
    val horizontalPaddingPx = with(density) { horizontalPadding.toPx() }
    val verticalPaddingPx = with(density) { verticalPadding.toPx() }
    val arrowHeightPx = with(density) { arrowHeight.toPx() }
    // Reserves 10dp beside the text for the dot, but only when it is shown.
    val dotSpace = if (showDot) with(density) { 10.dp.toPx() } else 0f
    val textMeasurer = rememberTextMeasurer()
    // Limits the text to one line with an ellipsis, so the bubble height stays at a single line.
    val textLayoutResult by rememberUpdatedState(
        textMeasurer.measure(text, style, overflow = TextOverflow.Ellipsis, maxLines = 1)
    )
    // The width is padding on both sides, plus the text width, plus the dot space. The height is
    // padding above and below, plus the text height, plus the arrow height.
    val bubbleSize = Size(
        horizontalPaddingPx * 2 + textLayoutResult.size.width + dotSpace,
        verticalPaddingPx * 2 + textLayoutResult.size.height + arrowHeightPx
    )
    val bubbleWidth = with(density) { bubbleSize.width.toDp() }
    val halfWidth = bubbleWidth / 2
    // Horizontal position of the bubble and of its arrow, kept inside the available width
    val (bubbleX, arrowOffset) = when {
        // For example, with maxWidth 470, edgeWidth 10 and bubbleWidth 200: arrowX 5 pins the
        // bubble left with a corner arrow, and 465 pins it right with arrowOffset 470. An arrowX
        // of 65 keeps the bubble at 0 with the arrow at 65, 245 centres it at 145 with the arrow
        // at 100, and 400 pins it at 270 with the arrow at 130.
        arrowX <= edgeWidth -> 0.dp to 0.dp
        arrowX >= maxWidth - edgeWidth -> (maxWidth - bubbleWidth) to maxWidth
        arrowX < halfWidth -> 0.dp to arrowX
        arrowX > halfWidth && arrowX < maxWidth - halfWidth -> (arrowX - halfWidth) to halfWidth
        else -> (maxWidth - bubbleWidth) to (bubbleWidth - (maxWidth - arrowX))
    }
    // A single Path is kept across recompositions and cleared before each draw.
    val path = remember { Path() }
    // Offsets the canvas by bubbleX and gives it 4dp more height than the bubble. The whole bubble
    // text is exposed as the content description.
    Canvas(
        modifier = Modifier
            .height(with(density) { bubbleSize.height.toDp() } + 4.dp)
            .offset(x = bubbleX),
        contentDescription = text.text
    ) {
        // In left-to-right layouts the dot sits in the left padding and the text is shifted right
        // by dotSpace. In right-to-left layouts the dot goes after the text and the text keeps the
        // plain padding.
        val textOffset = if (showDot) {
            drawCircle(
                color = dotColor,
                radius = 4.dp.toPx(),
                center = Offset(
                    if (rightToLeft) {
                        (horizontalPaddingPx + dotSpace) / 2 + (textLayoutResult.size.width + horizontalPaddingPx)
                    } else {
                        (horizontalPaddingPx + dotSpace) / 2
                    },
                    textLayoutResult.size.height / 2 + verticalPaddingPx
                )
            )
            Offset(if (!rightToLeft) horizontalPaddingPx + dotSpace else horizontalPaddingPx, verticalPaddingPx)
        } else {
            Offset(horizontalPaddingPx, verticalPaddingPx)
        }
        val cornerRadius = 8.dp.toPx()
        val arrowSize = Size(16.dp.toPx(), arrowHeight.toPx())
        val arrowOffsetPx = arrowOffset.toPx()
        val diameter = cornerRadius * 2
        // The body is the rectangle above the arrow, and the arrow occupies the remaining
        // arrowHeight below it.
        val bodySize = Size(bubbleSize.width, bubbleSize.height - arrowSize.height)

        // Rounded outline with the arrow pointing down at the arrow offset
        path.reset()
        // The outline is traced clockwise from the top-left corner, across the top and down the
        // right side, then back along the bottom and up the left side.
        path.addArc(Rect(0f, 0f, diameter, diameter), 180f, 90f)
        path.lineTo(bodySize.width - cornerRadius, 0f)
        path.addArc(Rect(bodySize.width - diameter, 0f, bodySize.width, diameter), 270f, 90f)
        path.lineTo(bodySize.width, bodySize.height - cornerRadius)
        // An arrowOffset at or beyond the bubble width replaces the bottom-right rounded corner
        // with a pointed arrow whose tip is at the bubble's bottom-right.
        if (arrowOffsetPx >= bubbleSize.width) {
            path.lineTo(bubbleSize.width, bubbleSize.height)
            path.lineTo(bodySize.width - arrowSize.width, bodySize.height)
        } else {
            path.addArc(
                Rect(bodySize.width - diameter, bodySize.height - diameter, bodySize.width, bodySize.height),
                0f,
                90f
            )
        }
        // An arrow strictly inside the bubble is a 16dp-wide triangle centred on arrowOffset, with
        // its tip arrowHeight below the body.
        if (arrowOffsetPx > 0f && arrowOffsetPx < bubbleSize.width) {
            val halfArrowWidth = arrowSize.width / 2
            path.lineTo(arrowOffsetPx + halfArrowWidth, bodySize.height)
            path.lineTo(arrowOffsetPx, arrowSize.height + bodySize.height)
            path.lineTo(arrowOffsetPx - halfArrowWidth, bodySize.height)
        } else {
            path.lineTo(cornerRadius, bodySize.height)
        }
        // An arrowOffset of 0 or less replaces the bottom-left corner with a pointed arrow whose
        // tip is at the bubble's bottom-left. The other cases round that corner.
        if (arrowOffsetPx <= 0f) {
            path.lineTo(arrowSize.width, bodySize.height)
            path.lineTo(0f, bubbleSize.height)
            path.lineTo(0f, bodySize.height - diameter)
        } else {
            path.addArc(Rect(0f, bodySize.height - diameter, diameter, bodySize.height), 90f, 90f)
        }
        path.lineTo(0f, cornerRadius)
        path.close()
        // Only the outline is stroked, 3 pixels wide, and the bubble is not filled. The text is
        // then drawn at the padding offset chosen above.
        drawPath(path, color, style = Stroke(width = 3f))
        drawText(textLayoutResult, topLeft = textOffset)
    }
}
