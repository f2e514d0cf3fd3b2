/*
 * Renders one exercise as a scrolling screen built only from its parameters. Apart from the
 * remembered scroll position, everything shown comes from `exercise`, the caller's strings and
 * lists, or `workoutState`, so the caller changes the screen by passing new data. The set statuses
 * decide three things at once: the timer overlay on the header video, the cell each set gets in
 * the horizontal row, and whether the replace buttons on alternative cards are enabled. User
 * actions leave only through the callbacks, such as `onSelect` with an alternative's id or
 * `onPlay` from the loading item. `MediaItemSectionTitle` heads each optional section below the
 * set row.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.norvorio.coresdk.WorkoutState
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.players.listmode.TimerColumn
import com.norvorio.oblania.theme.getColorForKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkColors
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.uicomponents.AdaptiveLayoutHeader
import com.norvorio.oblania.uicomponents.AuthorAvatar
import com.norvorio.oblania.uicomponents.MarkdownText
import com.norvorio.oblania.uicomponents.VideoView
import com.norvorio.oblania.uicomponents.WorkoutTitleSection
import designsystem.BodyStyle
import designsystem.CaptionStyle
import designsystem.CardBackgroundColor
import designsystem.DarkColor
import designsystem.DisplayStyle
import designsystem.ProgressColor
import designsystem.SectionTitleStyle
import designsystem.SubtitleStyle
import app.workout.ExerciseData
import app.workout.SetData
import model.SetStatus
import kotlin.math.roundToInt

/**
 * Heading for the coaching notes, steps and alternatives sections. Its 16dp start padding matches
 * the 16dp horizontal padding those sections use, so titles and content line up. The caller's
 * modifier is applied first, so this padding is always added on top of it.
 */
@Composable
fun MediaItemSectionTitle(modifier: Modifier = Modifier, title: String) {
    Text(
        text = title,
        modifier = modifier.padding(start = 16.dp, bottom = 16.dp).wrapContentSize(),
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Start,
        style = SectionTitleStyle
    )
}

/**
 * Scrollable detail screen for one exercise. The header shows the video with a timer overlay,
 * followed by a row of set cells, coaching notes, markdown steps and alternative exercise cards.
 * Here `title` is shown as the coach's name, `subtitle` is loaded as the coach image URL, `author`
 * is compared with set ids to pick the highlighted idle set, `steps` marks selected idle sets and
 * `alternatives` marks selected finished sets.
 */
@Composable
fun MediaMode(
    modifier: Modifier,
    exercise: ExerciseData,
    title: String,
    subtitle: String,
    author: String,
    steps: List<String>,
    alternatives: List<String>,
    fullScreen: Boolean,
    onBack: () -> Unit = {},
    onPlay: () -> Unit = {},
    onSelect: (String) -> Unit = {},
    onClick: (String) -> Unit = {},
    onRetry: () -> Unit = {},
    onItemClick: (SetData, String) -> Unit = { _, _ -> },
    onPause: () -> Unit = {},
    onStop: () -> Unit = {},
    workoutState: WorkoutState
) {
    // Large font scales or very dense screens stack the alternative exercise content vertically
    val useStackedLayout = LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3.0f

    // Modifier order matters here. The scroll comes before the 90dp bottom padding, so that gap is
    // part of the scrolled content and follows the last section. The white background comes after
    // the padding, so it fills only the area inside it and leaves the bottom 90dp unpainted by
    // this Column.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = 90.dp)
            .background(Color.White)
    ) {
        // Bounds the header to 200–300dp. The timer overlays use `matchParentSize` and so follow
        // this Box's size, not the 230dp video.
        Box(modifier = Modifier.heightIn(min = 200.dp, max = 300.dp)) {
            // Only the first set that is Running or Resting drives the overlay. When no set is
            // active, only the video is shown.
            val activeSet = exercise.sets.firstOrNull {
                it.status is SetStatus.Running || it.status is SetStatus.Resting
            }
            // Declared first in the Box so it is drawn below the overlays that follow. The header
            // video always gets `fullScreen = true` with the player's `workoutState` and the pause
            // and stop callbacks. The `fullScreen` parameter only reaches `WorkoutTitleSection`.
            VideoView(
                modifier = Modifier.size(500.dp, 230.dp),
                url = exercise.videoUrl,
                fullScreen = true,
                state = workoutState,
                onPause = onPause,
                onStop = onStop
            )
            // When both a Running and a Resting set exist, the earlier one in `exercise.sets`
            // drives the overlay, because `firstOrNull` stops at the first match.
            if (activeSet != null) {
                // Reading the status into a local val lets the `is` check below smart-cast it, so
                // `status.elapsed` can be read directly on the Running branch.
                val status = activeSet.status
                // Running shows only the progress-coloured timer over the plain video. The else
                // branch adds a dimming layer, a dark timer, the REST label and a countdown
                // instead.
                if (status is SetStatus.Running) {
                    // A missing duration is passed to the timer as 0.
                    TimerColumn(
                        status.elapsed.toInt(),
                        activeSet.duration?.toInt() ?: 0,
                        ProgressColor,
                        Modifier.matchParentSize()
                    )
                } else {
                    // Dims the video behind the rest timer and the REST label. It must come before
                    // them in this Box so it is drawn underneath.
                    Box(modifier = Modifier.fillMaxSize().background(DarkColor.copy(alpha = 0.4f)))
                    // `activeSet` only matches Running or Resting, and Running is handled above,
                    // so this branch always holds Resting.
                    val restStatus = status as SetStatus.Resting
                    // Read once and shared by the rest timer and the m:ss countdown, so both treat
                    // a missing rest duration as 0.
                    val restDuration = activeSet.restDuration
                    // Drawn in `DarkColor` rather than `ProgressColor`, which sets the rest timer
                    // apart from the running one.
                    TimerColumn(
                        restStatus.elapsed.toInt(),
                        restDuration?.toInt() ?: 0,
                        DarkColor,
                        Modifier.matchParentSize()
                    )
                    // Fills the Box and centres its children, so the label and countdown sit in
                    // the middle of the header. Because it is declared after the rest timer, it is
                    // drawn on top of it.
                    Column(
                        modifier = Modifier.align(Alignment.Center).fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Whatever case the localized string has, it is shown upper-cased.
                        Text(
                            text = getLocalizedString(SdkStrings, LocalizationKey.LabelRest).uppercase(),
                            color = Color.White,
                            style = DisplayStyle.copy(fontSize = 60.sp, letterSpacing = 18.sp, lineHeight = 50.sp)
                        )
                        // Remaining rest time in seconds, shown as m:ss
                        val remaining = restDuration?.let { (it - restStatus.elapsed / 1000.0f).roundToInt() } ?: 0
                        // Integer division gives whole minutes, so 45 becomes 0 and 125 becomes 2.
                        val minutes = remaining?.let { it / 60 }
                        // `mod` always returns a value from 0 to 59, and `padStart` turns a single
                        // digit into two. For example, 125 seconds is shown as "2:05".
                        val seconds = remaining?.let { it.mod(60) }
                        // Elapsed is divided by 1000 before it is subtracted from the rest
                        // duration. For example, a rest duration of 90 with an elapsed value of
                        // 30500 gives 90 − 30.5 = 59.5. `roundToInt` turns that into 60, and this
                        // line then shows "1:00".
                        Text(
                            text = "$minutes:${seconds.toString().padStart(2, '0')}",
                            color = Color.White,
                            style = DisplayStyle.copy(fontSize = 28.sp)
                        )
                    }
                }
            }
        }
        // Comes after the header Box inside the scrolling Column, so it scrolls away with the rest
        // of the content. It is the only place that receives `fullScreen` and `onBack`.
        WorkoutTitleSection(
            title = exercise.title,
            subtitle = exercise.name,
            highlighted = exercise.isHighlighted,
            fullScreen = fullScreen,
            onBack = onBack
        )
        // Sets scroll sideways inside the vertically scrolling column. The 16dp start content
        // padding lines the first cell up with the section titles, and `spacedBy` keeps cells 8dp
        // apart.
        LazyRow(
            modifier = Modifier.padding(bottom = 16.dp),
            contentPadding = PaddingValues(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keying by set id keeps each cell's composition tied to its set when the list is
            // reordered or changes.
            items(exercise.sets) { set ->
                key(set.id) {
                    // The cell type depends on status. Idle sets split on whether `duration` is
                    // set and on whether the id equals `author`. Running and Resting sets get a
                    // non-clickable active cell. Finished sets read their selection from
                    // `alternatives` rather than `steps`. Any other status renders nothing, but
                    // the item slot still exists.
                    when (set.status) {
                        is SetStatus.Idle -> {
                            // An example of the split: an idle set whose id equals `author` and
                            // whose duration is 45 gets `LoggedActiveSetCell`. The same set with a
                            // null duration gets `ActiveSetCell`. Without the `author` match, both
                            // cases get `SetCell`.
                            if (set.duration == null) {
                                if (set.id == author) {
                                    // This idle use of `ActiveSetCell` keeps its click, retry and
                                    // item callbacks. The Running and Resting use further down
                                    // passes none of them.
                                    ActiveSetCell(
                                        set = set,
                                        isSelected = steps.contains(set.id),
                                        onClick = onClick,
                                        onRetry = onRetry,
                                        onItemClick = onItemClick
                                    )
                                } else {
                                    SetCell(
                                        set = set,
                                        isSelected = steps.contains(set.id),
                                        onClick = onClick,
                                        onRetry = onRetry,
                                        onItemClick = onItemClick
                                    )
                                }
                            } else {
                                if (set.id == author) {
                                    LoggedActiveSetCell(
                                        set = set,
                                        isSelected = steps.contains(set.id),
                                        onClick = onClick,
                                        onRetry = onRetry,
                                        onItemClick = onItemClick
                                    )
                                } else {
                                    // Same call as in the null-duration branch, so for a set that
                                    // does not match `author`, `duration` has no effect on the
                                    // cell.
                                    SetCell(
                                        set = set,
                                        isSelected = steps.contains(set.id),
                                        onClick = onClick,
                                        onRetry = onRetry,
                                        onItemClick = onItemClick
                                    )
                                }
                            }
                        }
                        is SetStatus.Running, is SetStatus.Resting -> {
                            // Active cells pass no click handler and are never shown as selected,
                            // so a set that is in progress cannot be acted on from the row.
                            ActiveSetCell(set = set, isSelected = false, onItemClick = null, isActive = true)
                        }
                        is SetStatus.Finished -> {
                            // Finished sets keep the click, retry and item callbacks that active
                            // sets do not get. Their selection is read from `alternatives`.
                            FinishedSetCell(
                                set = set,
                                isSelected = alternatives.contains(set.id),
                                onClick = onClick,
                                onRetry = onRetry,
                                onItemClick = onItemClick
                            )
                        }
                        else -> {}
                    }
                }
            }
            // While the exercise is loading, a trailing indicator is appended after the sets, and
            // it calls `onPlay` through `onLoadMore`.
            if (exercise.isLoading) {
                // Added as a separate item after the set items. It therefore scrolls with the row
                // and is dropped on the next recomposition once `isLoading` is false.
                item {
                    LoadIndicator(onLoadMore = onPlay)
                }
            }
        }
        // Each section below is skipped entirely when its data is empty, including its title.
        if (exercise.coachingNotes.isNotEmpty()) {
            MediaItemSectionTitle(title = getLocalizedString(SdkStrings, LocalizationKey.LabelCoachingNotes))
            // Splits the width between the coach column and the speech bubble with weights of 0.2
            // and 0.8. Both sides apply the `contentModifier` they receive to their outer element.
            AdaptiveLayoutHeader(
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
                startWeight = 0.2f,
                startContent = { contentModifier ->
                    Column(
                        modifier = contentModifier,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Takes the first two words of the coach name as first and last name, so
                        // "Ana Maria Lopez" becomes ("Ana", "Maria"). A single-word or empty name
                        // gives no pairs, and the fallback then uses the whole title as the first
                        // name with an empty last name.
                        val nameParts = title.split(" ").zipWithNext()
                        val namePair = if (nameParts.isNotEmpty()) nameParts.first() else Pair(title, "")
                        AuthorAvatar(
                            imageUrl = subtitle,
                            firstName = namePair.first,
                            lastName = namePair.second
                        )
                        // The full `title` is shown under the avatar, even when only its first two
                        // words were used for the name pair.
                        Text(
                            text = title,
                            textAlign = TextAlign.Center,
                            style = BodyStyle.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                },
                endWeight = 0.8f,
                endContent = { contentModifier ->
                    Box(
                        modifier = contentModifier
                            .padding(start = 16.dp)
                            .background(CardBackgroundColor, RoundedCornerShape(8.dp))
                            .drawWithContent {
                                // Speech bubble tail pointing towards the coach avatar
                                val path = Path()
                                // Draws a triangular tail in pixels to the left of the bubble, at
                                // x from 0 to -30, starting one sixth of the way down. This places
                                // it outside the box bounds on the avatar side. It is drawn before
                                // `drawContent()` so the notes text always paints on top of it.
                                path.moveTo(0.0f, size.height / 6)
                                // A worked example: for a box 120px tall, the tail starts at (0,
                                // 20), runs left to (-30, 20) and then to (0, 50) before `close`
                                // joins it back to the start.
                                path.lineTo(-30.0f, size.height / 6)
                                path.lineTo(0.0f, size.height / 6 + 30.0f)
                                path.close()
                                // Filled with the same `CardBackgroundColor` as the Box
                                // background, so the tail and the bubble read as one shape.
                                drawPath(path, CardBackgroundColor)
                                drawContent()
                            }
                    ) {
                        // Notes are shown as plain text, unlike the steps below, which go through
                        // `MarkdownText`.
                        Text(
                            text = exercise.coachingNotes,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                            style = BodyStyle
                        )
                    }
                }
            )
        }
        if (exercise.steps.isNotEmpty()) {
            MediaItemSectionTitle(title = getLocalizedString(SdkStrings, LocalizationKey.LabelExerciseSteps))
            Box(modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
                // Steps use the Material theme's body typography and on-surface colour, not the
                // design-system styles used by the other sections on this screen.
                MarkdownText(
                    exercise.steps,
                    style = MaterialTheme.typography.body1,
                    textColor = MaterialTheme.colors.onSurface
                )
            }
        }
        val alternativeExercises = exercise.alternatives
        if (alternativeExercises.isNotEmpty()) {
            MediaItemSectionTitle(title = getLocalizedString(SdkStrings, LocalizationKey.LabelAlternativeExercises))
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Each alternative gets its own card. The loop is not keyed, so cards are matched
                // to alternatives by position when the list changes. `mergeDescendants` on the
                // card makes accessibility services treat its texts and button as one node.
                alternativeExercises.forEach { alternative ->
                    Card(
                        modifier = Modifier.semantics(mergeDescendants = true) {},
                        backgroundColor = CardBackgroundColor
                    ) {
                        Column(
                            modifier = Modifier.padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Fills the exercise label template with the localized replace word
                            // and an empty second argument, for use as the spoken click label.
                            val replaceLabel = getLocalizedString(SdkStrings, LocalizationKey.AdaExercise)
                                .format(getLocalizedString(SdkStrings, LocalizationKey.AdaReplace), "")
                            // The stacked layout puts the name above the status so large fonts or
                            // dense screens do not squeeze them into one row.
                            if (useStackedLayout) {
                                Column(modifier = Modifier.fillMaxWidth()) {
                                    Text(text = alternative.name, style = SubtitleStyle)
                                    Spacer(modifier = Modifier.weight(1f))
                                    val statusKey = alternative.statusKey
                                    // When the alternative has no status key, no status text is
                                    // drawn at all.
                                    if (statusKey != null) {
                                        // Maps the alternative's status key back to a localization
                                        // entry. An unknown key shows empty text, but its colour
                                        // still comes from `getColorForKey` with the raw key.
                                        val localizationKey = LocalizationKey.entries.firstOrNull { it.key == statusKey }
                                        Text(
                                            text = localizationKey?.let { getLocalizedString(SdkStrings, it) } ?: "",
                                            color = getLorsaVik(SdkColors, statusKey)
                                        )
                                    }
                                }
                            } else {
                                // Side-by-side layout: the name takes the remaining width through
                                // `weight(1f)`, and the status text gets only the width it needs
                                // at the end of the row.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = alternative.name,
                                        modifier = Modifier.weight(1f),
                                        style = SubtitleStyle
                                    )
                                    val statusKey = alternative.statusKey
                                    if (statusKey != null) {
                                        // Same lookup as in the stacked branch.
                                        // `entries.firstOrNull` scans the enum in declaration
                                        // order, so if two entries shared a key, the first one
                                        // would win.
                                        val localizationKey = LocalizationKey.entries.firstOrNull { it.key == statusKey }
                                        Text(
                                            text = localizationKey?.let { getLocalizedString(SdkStrings, it) } ?: "",
                                            modifier = Modifier.wrapContentSize(Alignment.CenterEnd),
                                            color = getLorsaVik(SdkColors, statusKey)
                                        )
                                    }
                                }
                            }
                            // Alternative videos get only a URL. Unlike the header video, they
                            // receive no `workoutState`, no full-screen flag and no pause or stop
                            // callbacks.
                            VideoView(
                                modifier = Modifier.size(500.dp, 230.dp),
                                url = alternative.videoUrl
                            )
                            // The avatar, the recommended-by text and the replace button repeat in
                            // both layouts. Changes to one branch need the same change in the
                            // other.
                            if (useStackedLayout) {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(8.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The card avatar reuses `subtitle` as the image source,
                                        // the same URL given to `AuthorAvatar`.
                                        AsyncImage(
                                            model = subtitle,
                                            contentDescription = null,
                                            modifier = Modifier.size(40.dp).clip(CircleShape)
                                        )
                                        Column {
                                            Text(
                                                text = getLocalizedString(SdkStrings, LocalizationKey.LabelRecommendedBy),
                                                style = CaptionStyle.copy(fontSize = 12.sp)
                                            )
                                            // The coach name from `title` is repeated on every
                                            // alternative card as the recommender.
                                            Text(
                                                text = title,
                                                style = CaptionStyle.copy(fontSize = 12.sp)
                                            )
                                        }
                                    }
                                    Spacer(modifier = Modifier.weight(1f))
                                    // Swapping is disabled while a set is running or resting
                                    val hasActiveSet = exercise.sets.any {
                                        it.status is SetStatus.Running || it.status is SetStatus.Resting
                                    }
                                    // Replacing an exercise is blocked while any set is running or
                                    // resting, because `enabled` follows `hasActiveSet`.
                                    Button(
                                        onClick = { onSelect(alternative.id) },
                                        modifier = Modifier.semantics(mergeDescendants = true) {
                                            // This only supplies the spoken label for the click
                                            // action. With `action = null` the Button's own
                                            // `onClick` remains the handler.
                                            onClick(label = replaceLabel, action = null)
                                        },
                                        enabled = !hasActiveSet,
                                        shape = RoundedCornerShape(12.dp)
                                    ) {
                                        Text(text = getLocalizedString(SdkStrings, LocalizationKey.AdaReplace))
                                    }
                                }
                            } else {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Uses the same circular 40dp avatar from `subtitle` as the
                                    // stacked branch. With `contentDescription = null` the image
                                    // adds no spoken text, so the merged card reads only its texts
                                    // and the button label.
                                    AsyncImage(
                                        model = subtitle,
                                        contentDescription = null,
                                        modifier = Modifier.size(40.dp).clip(CircleShape)
                                    )
                                    Column {
                                        Text(
                                            text = getLocalizedString(SdkStrings, LocalizationKey.LabelRecommendedBy),
                                            style = CaptionStyle.copy(fontSize = 12.sp)
                                        )
                                        Text(
                                            text = title,
                                            style = CaptionStyle.copy(fontSize = 12.sp)
                                        )
                                    }
                                    // Takes all the width left after the avatar and the two
                                    // captions, which pushes the button to the Row's end.
                                    Spacer(modifier = Modifier.weight(1f))
                                    // Swapping is disabled while a set is running or resting
                                    val hasActiveSet = exercise.sets.any {
                                        // This is the same Running-or-Resting test that picks
                                        // `activeSet` for the header. A card's button is therefore
                                        // disabled exactly when a timer overlay is showing.
                                        it.status is SetStatus.Running || it.status is SetStatus.Resting
                                    }
                                    // Same rules as the stacked button: `onSelect` receives the
                                    // alternative's id, and the button is disabled while any set
                                    // is active.
                                    Button(
                                        onClick = { onSelect(alternative.id) },
                                        modifier = Modifier.semantics(mergeDescendants = true) {
                                            // Supplies the same spoken replace label as the
                                            // stacked branch.
                                            onClick(label = replaceLabel, action = null)
                                        },
                                        enabled = !hasActiveSet,
                                        shape = RoundedCornerShape(12.dp)
                                    ) {
                                        Text(text = getLocalizedString(SdkStrings, LocalizationKey.AdaReplace))
                                    }
                                }
                            }
                        }
                    }
                    // Spacing between consecutive alternative cards. It also follows the last
                    // card.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}
