/*
 * Builds the Compose screen where a user picks a coaching session slot: a coach header, a
 * three-page week pager with previous/next buttons, and a scrollable list of slots grouped into
 * morning, afternoon and evening, with fallback messages when nothing can be booked.
 * ScheduleContent holds no booking data of its own. The caller supplies state, dates, slots and
 * the next available time, and every user action goes back out through callbacks. One pager state
 * is shared by SessionRow, the arrow buttons and a nested scroll connection, so drags and flings
 * inside the slot area also move and report the week pager. A once-a-second accessibility poll
 * decides whether horizontal swipes over the slots are captured at all.
 */
package com.quanebex.userapp.modules.coaching.components

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.coaching.data.State
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.selectionbutton.SelectionButton
import com.quanebex.userapp.shared.components.staggeredgrid.SelectionStaggeredGrid
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.google.accompanist.pager.rememberPagerState
import dates.bestTimePattern
import dates.formatDateTime
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.availability.ScheduleSlot

@Composable
fun Divider() {
    // Spacing is applied before the background, so only the 1dp line is coloured and the large
    // vertical spacing above and below it stays transparent.
    val extendedColors = LocalExtendedColors.current

    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = currentAppDimens().spacing.large)
            .background(extendedColors.divider)
            .height(1.dp)
    )
}

@Composable
fun ScheduleContent (
    durations: List<Duration> = listOf(),
    duration: Duration = Duration.THIRTY,
    onDurationSelected: (Duration) -> Unit = {},
    content:  (@Composable () -> Unit)? = null,
    state: State = State.IDLE,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    coachImageUrl: String = "",
    onCoachClick: () -> Unit = {},
    coachName: String = "",
    date: LocalDate = LocalDate.now(),
    selectedWeekIndex: Int = 0,
    onDateSelected: (LocalDate) -> Unit = {},
    onPageSelected: (Int) -> Unit = {},
    availableDates: List<AvailableDates> = listOf(),
    slots: List<ScheduleSlot> = listOf(),
    isSelectionActive: Boolean = false,
    onSlotClick: (ScheduleSlot) -> Unit = {},
    time: OffsetDateTime? = null,
    bottomContent:  (@Composable () -> Unit)? = null,
) {

    // Passed to nestedScroll on the middle column together with the connection, and used by the
    // horizontal scrollable below to dispatch pre-scroll deltas into the nested scroll chain.
    val nestedScrollDispatcher = remember { NestedScrollDispatcher() }
    val scrollScope = rememberCoroutineScope()
    // This single pager state is read by the connection, the arrow buttons and SessionRow, so all
    // three always agree on the current page.
    val pagerCompatState = rememberPagerState()

    // Remembered once without keys, so the same connection object is reused for the whole lifetime
    // of this composable.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override suspend fun onPreFling(available: Velocity): Velocity {
                // Report the page the pager settled on and consume the whole fling
                onPageSelected(pagerCompatState.currentPage)
                return available
            }

            /**
             * The x delta goes to the pager, and Offset.Zero is returned so nothing is consumed
             * and the vertical list still receives the full drag. For example, a finger moving
             * right by 40px calls scrollBy(-40), pulling the pager toward the previous week.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // scrollBy is a suspend function, so it is launched in the composition scope; this
                // callback itself is not suspending.
                scrollScope.launch {
                    pagerCompatState.scrollBy(-available.x)
                }
                return Offset.Zero
            }
        }
    }

    var isTouchExplorationEnabled by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Poll the accessibility state so horizontal swipes can be forwarded to the pager
    LaunchedEffect(Unit) {
        // The loop ends only when the effect's coroutine is cancelled at delay, which happens when
        // ScheduleContent leaves the composition.
        while (true) {
            val accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            // The safe cast and the elvis fallback make a missing service read as touch
            // exploration being off.
            isTouchExplorationEnabled = accessibilityManager?.isTouchExplorationEnabled ?: false
            delay(1000L)
        }
    }

    @Composable
    fun topRow() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The avatar drawable is used both as the placeholder and on error, so a blank or
            // failing coachImageUrl still shows an avatar.
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(coachImageUrl)
                .crossfade(false)
                .placeholder(R.drawable.ic_avatar)
                .error(R.drawable.ic_avatar)
                .build()
            // The modifier order matters here. The ring is drawn around the full 100dp, the 6dp
            // padding leaves an 88dp circle inside it, and clickable comes after clip so the touch
            // feedback stays inside the circle.
            AsyncImage(
                model = imageRequest,
                contentDescription = stringResource(R.string.account_edit_profile_picture),
                modifier = Modifier
                    .padding(top = currentAppDimens().spacing.large)
                    .size(100.dp)
                    .border(2.dp, MaterialTheme.colors.primary, CircleShape)
                    .padding(6.dp)
                    .clip(CircleShape)
                    .clickable(
                        onClickLabel = stringResource(R.string.personal_schedule_meet_coach, coachName),
                        role = Role.Button
                    ) { onCoachClick() },
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = currentAppDimens().spacing.large, top = currentAppDimens().spacing.large)
            ) {
                Text(
                    text = stringResource(R.string.personal_schedule_coach_availability, coachName),
                    style = bodyTextStyle()
                )
                // This is a second click target for the same onCoachClick action, shown as
                // uppercase primary-coloured text.
                Text(
                    text = stringResource(R.string.personal_schedule_meet_coach, coachName).uppercase(),
                    modifier = Modifier.clickable(role = Role.Button) { onCoachClick() },
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.overline.copy(fontWeight = FontWeight.Bold)
                )
            }
            // offset moves the optional content by the large spacing toward the end without
            // changing the space the Row gives it.
            Column(
                modifier = Modifier.offset(x = currentAppDimens().spacing.large)
            ) {
                content?.invoke()
            }
        }
    }

    @Composable
    fun week() {
        // This is the number of week pages handed to SessionRow; the arrow buttons' enabled checks
        // derive their range from it.
        val weekCount = 3
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Divider()
            // SessionRow receives the shared pager state, and the flag is true only while state is
            // BUSY.
            SessionRow(
                date,
                selectedWeekIndex,
                availableDates,
                weekCount,
                pagerCompatState,
                state == State.BUSY,
                onDateSelected
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = currentAppDimens().spacing.medium),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The arrow buttons do not move the pager themselves. They only request a page
                // index through onPageSelected; on page 1, for example, Previous requests page 0.
                ArrowTextButton(
                    stringResource(R.string.action_previous),
                    IconPosition.START,
                    pagerCompatState.currentPage > 0,
                    stringResource(R.string.action_previous_click_description)
                ) {
                    if (pagerCompatState.currentPage > 0) onPageSelected(pagerCompatState.currentPage - 1)
                }
                // Enabled only while currentPage < weekCount - 1. With three weeks that means
                // pages 0 and 1, so from page 1 Next requests page 2.
                ArrowTextButton(
                    stringResource(R.string.action_next),
                    IconPosition.END,
                    pagerCompatState.currentPage < weekCount - 1,
                    stringResource(R.string.action_next_click_description)
                ) {

                    if (pagerCompatState.currentPage < weekCount) onPageSelected(pagerCompatState.currentPage + 1)

                }
            }
            Divider()
        }
    }

    @Composable
    fun noScheduleToday(modifier: Modifier) {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.personal_schedule_coach_is_not_available, coachName),
                style = bodyTextStyle()
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = currentAppDimens().spacing.large),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.personal_schedule_next_available_slot),
                    modifier = Modifier.padding(end = currentAppDimens().spacing.medium),
                    style = MaterialTheme.typography.body1
                )
                // visible is constant, so this block is always shown.
                AnimatedVisibility(visible = true) {
                    // The format is "MMM d - " followed by whatever bestTimePattern returns for
                    // the current context and "hm". A null time gives an empty chip.
                    val startDateText = time?.let {
                        formatDateTime(it, "MMM d - " + bestTimePattern(LocalContext.current, "hm"))
                    } ?: ""
                    Text(
                        text = startDateText,
                        modifier = Modifier
                            .background(LocalExtendedColors.current.chipBackground, RoundedCornerShape(25))
                            .padding(
                                horizontal = currentAppDimens().spacing.medium,
                                vertical = currentAppDimens().spacing.small
                            ),
                        style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
    }

    // The scaffold state is built around the caller's SnackbarHostState, so snackbars shown
    // through that host appear in this scaffold.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = currentAppDimens().spacing.large)
                .padding(bottom = currentAppDimens().spacing.large),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            topRow()

            // weight(1F) gives this column all the height left between the top row and the bottom
            // content. The nestedScroll modifier routes scrolls from descendants, including the
            // vertical slot list, through the connection above.
            Column(
                modifier = Modifier
                    .padding(bottom = currentAppDimens().spacing.large)
                    .weight(1F)
                    .nestedScroll(nestedScrollConnection, nestedScrollDispatcher)
            ) {
                week()

                // Vertical scrolling is always present; the horizontal scrollable is added only
                // while touch exploration is on, and it is re-evaluated on each poll.
                var scrollModifier = Modifier.verticalScroll(rememberScrollState())
                if (isTouchExplorationEnabled) {
                    // Horizontal swipes over the slots are handed to the pager through the dispatcher
                    scrollModifier = scrollModifier.scrollable(
                        state = rememberScrollableState { delta ->
                            nestedScrollDispatcher.dispatchPreScroll(Offset(delta, 0f), NestedScrollSource.Drag)
                            // Returning 0f means the scrollable state itself consumes none of the
                            // horizontal delta.
                            0f
                        },
                        orientation = Orientation.Horizontal
                    )
                }

                Column(modifier = scrollModifier.weight(1F)) {
                    // Branch order decides what shows. The placeholder wins over any slots while
                    // selection is active and state is IDLE; slots come next. The two fallbacks
                    // apply only when IDLE, so a non-IDLE state with no slots leaves this column
                    // empty.
                    if (isSelectionActive && state == State.IDLE) {
                        SlotsPlaceholder(
                            Modifier
                                .padding(top = currentAppDimens().spacing.extraLarge)
                                .weight(1F)
                        )
                    } else if (slots.isNotEmpty()) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            // Before 12:00 counts as morning, so 11:30 lands here. filter keeps
                            // the caller's order inside each group.
                            val morningSlots = slots.filter {
                                it.startDate.toLocalTime().isBefore(LocalTime.of(12, 0))

                            }
                            // With whole seconds this covers 12:00:00 through 17:59:59. For
                            // example, 12:00 is afternoon and 17:59:59 is still afternoon.
                            val afternoonSlots = slots.filter {
                                it.startDate.toLocalTime().isAfter(LocalTime.of(11, 59, 59))
                                        && it.startDate.toLocalTime().isBefore(LocalTime.of(18, 0))
                            }
                            // Evening starts at 18:00:00, the first whole second after 17:59:59.
                            val eveningSlots = slots.filter {
                                it.startDate.toLocalTime().isAfter(LocalTime.of(17, 59, 59))
                            }
                            if (morningSlots.isNotEmpty())
                                // slotSegment returns a ColumnScope lambda, and it is invoked
                                // right away with this Column's scope as the receiver.
                                slotSegment(
                                    stringResource(R.string.personal_schedule_morning),
                                    morningSlots.toTypedArray(),
                                    onSlotClick = onSlotClick
                                )(this)
                            if (afternoonSlots.isNotEmpty())
                                slotSegment(
                                    stringResource(R.string.personal_schedule_afternoon),
                                    afternoonSlots.toTypedArray(),
                                    onSlotClick = onSlotClick
                                )(this)
                            if (eveningSlots.isNotEmpty())
                                slotSegment(
                                    stringResource(R.string.personal_schedule_evening),
                                    eveningSlots.toTypedArray(),
                                    onSlotClick = onSlotClick
                                )(this)
                        }
                    } else if (time != null && state == State.IDLE) {
                        // Shown when no slots exist but the caller supplied a next available time.
                        noScheduleToday(Modifier.weight(1F))
                    } else if (time == null && state == State.IDLE) {
                        UnableToBook(coachName)
                    }
                }
            }

            // The bottom content is hidden while a selection is active, so that area is not shown
            // during selection.
            if (!isSelectionActive) {
                bottomContent?.invoke()
            }
        }
    }
}

/**
 * Shows the "unable to book" message for the given coach name in the shared body style.
 */
@Composable
fun UnableToBook(name: String) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(stringResource(R.string.personal_schedule_unable_to_book, name), style = bodyTextStyle())
    }
}

/**
 * Bold h6 style shared by the coach availability, not-available and unable-to-book messages.
 */
@Composable
fun bodyTextStyle(): TextStyle = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)

/**
 * Returns content rather than emitting it, so the caller decides which ColumnScope it runs in: a
 * caption label followed by a staggered grid of slot buttons. The first slot whose isSelected is
 * true is passed to the grid as the selection; if none is selected, null is passed. Every button
 * gets isSelected = false, and its selection look comes from the selectionState the grid hands to
 * each cell. Buttons are at least 115dp wide, and onSlotClick is passed to each one unchanged.
 */
@Composable
fun slotSegment(
    text: String,
    slots: Array<ScheduleSlot>,
    onSlotClick: (ScheduleSlot) -> Unit
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = text,
        modifier = Modifier.padding(top = currentAppDimens().spacing.large, bottom = currentAppDimens().spacing.medium),
        style = MaterialTheme.typography.caption
    )
    val selected = slots.firstOrNull { it.isSelected }
    SelectionStaggeredGrid(slots,
        selected
    ) { slot, selectionState ->
        SelectionButton(
            onClick = onSlotClick,
            modifier = Modifier
                .sizeIn(minWidth = 115.dp)
                .padding(horizontal = currentAppDimens().spacing.small, vertical = 6.dp),
            contentPadding = PaddingValues(vertical = currentAppDimens().spacing.medium),
            arrangement = Arrangement.Center,
            item = slot,
            selectionState = selectionState,
            isSelected = false
        )
    }
}
