/*
 * Draws one day of a schedule strip as a cell and reports the tapped day's ident through onClick.
 * DayCell sizes itself from the width it is given, and tints and outlines itself when selected. It
 * stacks the short date, the weekday and, optionally, coloured dots from day.pillarColors placed
 * in up to four corner positions. Colors and text styles are looked up by string key through
 * themeColor and themeText, while the two font sizes come from private Typography styles divided
 * by the current font scale. The cell sets one spoken description for itself and drops its click
 * handler while selected.
 */
package com.norvorio.programenginesdk.fullplan

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvorio.programenginesdk.config.LocalizationKey
import androidx.compose.ui.graphics.Color as Color2
import com.norvorio.programenginesdk.theme.SdkColors as localSdkColors
import com.norvorio.programenginesdk.theme.SdkFonts as localSdkFonts
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.theme.themeText as textStyle
import com.norvorio.programenginesdk.theme.themeColor
import fonts.AppFonts as SdkFonts
import kotlin.math.roundToInt
import app.workout2.ScheduleDay
import kotlin.math.min

@Composable
fun DayCell(
    day: ScheduleDay,
    isSelected: Boolean,
    onClick: ((String) -> Unit)? = null,
    width: Float,
    highlightToday: Boolean = false,
    showPillars: Boolean = true,
) {
    // A 7.5th of the given width, capped at 50, converted back to dp
    val cellWidth = with(LocalDensity.current) {
        // Example: width 360 at density 2 gives min(100, 96) = 96 px, so 48 dp, and width 400
        // gives min(100, 106.7) = 100 px, so the 50 dp cap. Rounding first leaves the cell a whole
        // number of pixels wide.
        min(density * 50f, density * width / 7.5f).roundToInt().toDp()
    }

    // Used only for the selected state's spoken description. It joins the localized prefix, the
    // short date and the full weekday name.
    val selectedDescription =
        "${localizedString(SdkStrings, LocalizationKey.AdaSelectedDateIs)} ${day.shortDate} ${day.fullDayOfWeek}"

    Column(
        modifier = Modifier
            .width(cellWidth)
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (isSelected) themeColor(localSdkColors, "calendar_selected_cell_background")
                else Color2.Transparent
            )
            .border(
                BorderStroke(1.dp, if (isSelected) Color2.Black else Color2.Transparent),
                RoundedCornerShape(8.dp)
            )
            .then(
                if (!isSelected) {
                    // Only unselected cells are clickable, so tapping the current selection does
                    // nothing and no click action is offered for it. When onClick is null, the
                    // cell still takes taps but ignores them.
                    Modifier.clickable(
                        onClickLabel = "${localizedString(SdkStrings, LocalizationKey.AdaChoose)} ${day.shortDate}"
                    ) {
                        onClick?.invoke(day.ident)
                    }
                } else {
                    Modifier
                }
            )
            .clearAndSetSemantics {
                // Selected cells are announced with the localized prefix, and others with just the
                // short date and full weekday name.
                contentDescription = if (isSelected) {
                    selectedDescription
                } else {
                    day.shortDate + " " + day.fullDayOfWeek
                }
            }
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The size from shortDateFontSize overrides the size of the calendar_short_date theme
            // style. The short date also takes the selected color for today when highlightToday is
            // set, even if the cell is not selected.
            Text(
                text = day.shortDate,
                style = textStyle(localSdkFonts, "calendar_short_date"),
                fontSize = shortDateFontSize,
                color = if (isSelected || (day.isToday && highlightToday)) {
                    themeColor(localSdkColors, "calendar_shortdate_text_selected")
                } else {
                    themeColor(localSdkColors, "calendar_shortdate_text_unselected")
                },
                maxLines = 1
            )
            // Unlike the short date, the weekday's color and bold weight follow selection only,
            // not today's highlight.
            Text(
                text = day.weekday,
                style = textStyle(localSdkFonts, "calendar_week_day"),
                fontSize = weekdayFontSize,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                color = if (isSelected) {
                    themeColor(localSdkColors, "calendar_weekday_text_selected")
                } else {
                    themeColor(localSdkColors, "calendar_weekday_text_unselected")
                },
                maxLines = 1
            )
            if (showPillars) {
                // The 24 dp tall box, less 4 dp of padding top and bottom, leaves a 16 by 16 dp
                // area, so two 6 dp dots per row sit 4 dp apart.
                Box(
                    modifier = Modifier
                        .width(16.dp)
                        .height(24.dp)
                        .padding(vertical = 4.dp)
                ) {
                    day.pillarColors.forEachIndexed { index, colorKey ->
                        // Dots fill the corners in order; any beyond the fourth share the bottom end
                        val alignment = when (index) {
                            0 -> Alignment.TopStart
                            1 -> Alignment.TopEnd
                            2 -> Alignment.BottomStart
                            else -> Alignment.BottomEnd
                        }
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .clip(CircleShape)
                                .background(themeColor(localSdkColors, colorKey))
                                .align(alignment)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Only its fontSize of 9 sp is read, by shortDateFontSize. The receiver is ignored, and a new
 * TextStyle is built on each access.
 */
private val Typography.calendarShortDate: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 9.sp,
        lineHeight = 10.74.sp,
        letterSpacing = 0.sp,
        fontFamily = SdkFonts.fontFamily,
        fontStyle = FontStyle.Normal
    )

private val Typography.calendarWeekday: TextStyle
    get() = TextStyle(
        fontSize = 13.68.sp,
        lineHeight = 16.33.sp,
        fontFamily = SdkFonts.fontFamily,
        fontStyle = FontStyle.Normal
    )

// Divided by the font scale so the size ignores the system font setting
private val shortDateFontSize: TextUnit
    @Composable get() = with(LocalDensity.current) {
        // With fontScale 1.5, 9 sp becomes 6 sp, which the system scales back up to the size 9 sp
        // has at scale 1.
        MaterialTheme.typography.calendarShortDate.fontSize / fontScale
    }

// Divided by the font scale so the size ignores the system font setting
private val weekdayFontSize: TextUnit
    @Composable get() = with(LocalDensity.current) {
        // The weekday uses the same scheme with 13.68 sp: at fontScale 1.2 it is passed on as 11.4
        // sp.
        MaterialTheme.typography.calendarWeekday.fontSize / fontScale
    }
