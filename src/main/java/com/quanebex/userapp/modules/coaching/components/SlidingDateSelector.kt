/*
 * Renders a horizontally paged strip of week rows for picking a date, where each page shows seven
 * consecutive days starting at the current week's start plus seven days per page. SessionRow keeps
 * the pager and the caller in step both ways. A new page argument scrolls the pager. Each settled
 * pager page derives a date in that week, reports it through onDateClick, and unless silent
 * announces the week range to accessibility services. SessionDateRowItem draws one day cell,
 * coloured by selection, today and session availability.
 */
package com.quanebex.userapp.modules.coaching.components

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.animation.core.FastOutSlowInEasing
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import dates.startOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The parent owns the selected date and target page; both the pager collector and each day cell
 * report picks through the same onDateClick.
 */
@Composable
fun SessionRow(
    date: LocalDate = LocalDate.now(),
    page: Int = 0,
    sessions: List<AvailableDates> = emptyList(),
    pageCount: Int = 1,
    pagerState: PagerState = rememberPagerState(),
    silent: Boolean = false,
    onDateClick: (LocalDate) -> Unit = {},
) {
    val context = LocalContext.current

    // Recomputed on every recomposition, so the page-to-date mapping below always starts from the
    // week containing the current day.
    val today = LocalDate.now()
    val currentWeekStart = startOfWeek(today)
    // Wrapped so the long-running pager collector reads the latest date and silent values without
    // being restarted.
    val currentSelectedDate = rememberUpdatedState(date)
    val isSilent = rememberUpdatedState(silent)

    val weekFormatter = DateTimeFormatter.ofPattern("MMM d")

    // Keyed on page, so each new page value restarts the effect; page is a plain parameter rather
    // than snapshot state, so the flow emits only the value captured at launch and scrolls the
    // pager once.
    LaunchedEffect(page) {
        snapshotFlow { page }.distinctUntilChanged().collect { selected ->
            pagerState.animateScrollToPage(selected)
        }
    }

    LaunchedEffect(pagerState) {
        // The first emission is the pager's initial page, so onDateClick also fires once when this
        // effect starts, not only on swipes.
        snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collect { page ->

            // Calendar week advances based on pager
            val correspondingDate = currentWeekStart.plusDays(
                currentSelectedDate.value.dayOfWeek.ordinal.toLong() + page * 7
            )

            // Determine selected date: prefer the corresponding date but if it's in the past
            // choose today's date instead (we don't allow selecting past dates).
            val weekStart = startOfWeek(correspondingDate)
            // Example: a selected date whose dayOfWeek ordinal is 2, on page 1, gives
            // correspondingDate = currentWeekStart + 2 + 7 = 9 days; weekStart and weekEnd then
            // span the week of that date.
            val weekEnd = weekStart.plusDays(6)
            // A corresponding date on or before today collapses to today, so swiping back to page
            // 0 can move the selection forward to today.
            val adjustedSelectedDate = if (!correspondingDate.isAfter(today)) today else correspondingDate

            // Update the selected date in the parent (adjusted if needed)
            onDateClick(adjustedSelectedDate)

            // Build accessibility announcement with string resource
            val formattedStart = weekFormatter.format(weekStart)
            // Both ends use the "MMM d" pattern and fill the two placeholders of the week
            // description string.
            val formattedEnd = weekFormatter.format(weekEnd)
            val text = context.getString(
                R.string.showing_week_content_description,
                formattedStart,
                formattedEnd
            )

            // Read through the updated state, so toggling silent affects the next page change
            // without restarting the collector.
            if (!isSilent.value) {
                try {
                    // The public constructor exists from API 30; older versions use the pooled
                    // obtain().
                    val accessibilityEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        AccessibilityEvent()
                    } else {
                        AccessibilityEvent.obtain()
                    }

                    accessibilityEvent.apply {
                        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                        this.text.add(text)
                    }

                    // sendAccessibilityEvent throws IllegalStateException when accessibility is
                    // disabled, which the surrounding catch absorbs.
                    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                    accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
                } catch (e: Exception) {
                    // ignore accessibility failures
                }
            }
        }
    }

    // The content lambda's it is the page index, from 0 to pageCount minus 1.
    HorizontalPager(
        count = pageCount,
        state = pagerState
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {

            for (day in 0..6) {

                // Example: page 2, day 3 gives currentWeekStart + 17 days, which matches the date
                // the collector above derives for that week.
                val dateForDay = currentWeekStart.plusDays(it * 7 + day.toLong())

                // Linear search per cell; a session's presence is all that is used, passed on as
                // marker 1.
                val availableDate = sessions.find { session -> session.date == dateForDay }
                val isAvailable = availableDate != null

                // selected compares against the date parameter, so the highlight follows whatever
                // the parent stores after onDateClick.
                SessionDateRowItem(
                    date = dateForDay,
                    marker = if (isAvailable) 1 else null,
                    selected = dateForDay == date,
                    enabled = (dateForDay.isEqual(today) || dateForDay.isAfter(today)),
                    onDateClick = onDateClick,
                )
            }
        }
    }
}

/**
 * Draws one tappable day cell showing a short date (or the today label) above an uppercase weekday
 * abbreviation.
 */
@Composable
fun SessionDateRowItem(
    date: LocalDate,
    marker: Int? = null,
    selected: Boolean = false,
    enabled: Boolean = false,
    onDateClick: (LocalDate) -> Unit = {},
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Example: 350 dp wide screens get 7 dp, 250 dp get 6 dp, and 400 dp or wider use the theme's
    // regular spacing.
    val itemPadding = when {
        screenWidth < 300 -> 6.dp
        screenWidth < 400 -> 7.dp
        else -> currentAppDimens().spacing.regular
    }

    val today = LocalDate.now()
    val isToday = date.isEqual(today)

    val dateFormatter = DateTimeFormatter.ofPattern("MMM d")
    val dayFormatter = DateTimeFormatter.ofPattern("EEE")

    // The today label replaces the formatted date and is reused in the click label and content
    // descriptions.
    val dateText = if (isToday) stringResource(R.string.sliding_date_today) else dateFormatter.format(date)
    val dayText = dayFormatter.format(date).uppercase()
    // date.dayOfWeek is passed as the enum, so its name, for example WEDNESDAY, fills the
    // placeholder.
    val description = stringResource(R.string.selected_date_content_description, dateText, date.dayOfWeek)

    // Remembered once per cell instance, and the never-equal policy makes any assignment trigger
    // recomposition even with an equal style.
    var dateStyle = remember {
        mutableStateOf(
            TextStyle(
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.5.sp
            ),
            policy = neverEqualPolicy()
        )
    }

    var dayStyle = remember {
        mutableStateOf(
            TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 1.sp
            ),
            policy = neverEqualPolicy()
        )
    }

    // Moving to the selected colour takes 600 ms and moving away takes 100 ms, so deselection
    // snaps while selection fades in.
    val backgroundColor by animateColorAsState(
        if (selected) MaterialTheme.colors.primary else LocalExtendedColors.current.unselectedBackground,
        animationSpec = tween(
            durationMillis = if (selected) 600 else 100,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        )
    )

    // Merging descendants lets the cell's two texts and its description be read as a single
    // accessibility node.
    Surface(modifier = Modifier.semantics(mergeDescendants = true) {  }) {

        Column(
            modifier = Modifier
                .then(
                    if (!selected && (marker != null || enabled)) {
                        // Selected cells get no click handler; unselected cells become clickable
                        // if they have a session or are enabled, so a past day with a session
                        // still accepts clicks.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                bounded = true
                            ),
                            onClickLabel = stringResource(R.string.choose_content_description, dateText),
                            role = Role.Button,
                        ) {
                            onDateClick(date)
                        }
                    } else {
                        Modifier
                    })
                .semantics {
                    // Only the selected cell uses the fuller description string; the others join
                    // dateText and the weekday enum name with no separator.
                    if (selected) {
                        contentDescription = description
                    } else {
                        contentDescription = dateText + date.dayOfWeek.toString()
                    }
                }
                .background(
                    color = backgroundColor,
                    shape = MaterialTheme.shapes.small
                )
                .padding(itemPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Colour priority: selected, then today, then no session, then the session colour.
            Text(
                text = dateText,
                color = if (selected) {
                    LocalExtendedColors.current.selectedText
                } else if (isToday) {
                    MaterialTheme.colors.primary
                } else if (marker == null) {
                    LocalExtendedColors.current.unavailableText
                } else {
                    LocalExtendedColors.current.availableDate
                },
                softWrap = false,
                maxLines = 1,
                style = dateStyle.value
            )

            // Unlike the date text, today gets no special colour here; the explicit fontWeight
            // overrides the style's weight, so selected cells are bold.
            Text(
                text = dayText,
                color = if (selected) {
                    LocalExtendedColors.current.selectedText
                } else if (marker == null) {
                    LocalExtendedColors.current.unavailableText
                } else {
                    LocalExtendedColors.current.availableText
                },
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                letterSpacing = 1.sp,
                style = dayStyle.value
            )
        }
    }
}
