/*
 * Shows questions from StackedViewModel as a deck of up to four cards that the user dismisses by
 * swiping the top one sideways, and draws each card. StackedQuestions reads questions, loading and
 * error state from the view model and reports them through its callbacks. A swipeable state on the
 * deck moves between two anchors, resting and swiped. Reaching the swiped anchor starts an effect
 * that removes the top question, publishes the next four, may load another page, then snaps back
 * to rest. CardQuestion draws one card with an optional pillar tag and a coloured footer.
 */
package com.norvorio.community.question

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.community.author.formatTimeAgo
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.LocalSdkColors
import com.norvorio.community.theme.sdkString
import com.norvorio.community.theme.lorsaVik
import com.norvorio.community.uicomponents.AdaptiveLayoutHeader
import com.norvorio.community.uicomponents.Pill
import app.theme2.Pillar
import designsystem.LightBackground as DefaultCardBackground
import style.TextSecondary as FooterTextColor
import designsystem.actionTextStyle
import design.bodyTextStyle
import textscale.withMaxFontScale
import kotlin.math.roundToInt

/**
 * Draws the deck from the view model's questions, reads refresh, loading and error state, and
 * removes a question whenever the user swipes it away.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StackedQuestions(
    modifier: Modifier = Modifier,
    onSelect: (Int) -> Unit = { },
    onTagClick: (String) -> Unit = {},
    offsetFraction: Float = 0.1f, // scale step between stacked questions
    spacing: Dp = 30.dp, // vertical offset between stacked questions
    verticalPadding: Int = 6, // top padding in dp, four times as much at the bottom
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    shouldRefresh: MutableState<Boolean>? = null
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so the deck
    // keeps its state across recompositions.
    val viewModel: StackedViewModel = hiltViewModel()
    val questions = viewModel.questions.observeAsState()
    
    // Refresh when requested by the caller
    if (shouldRefresh != null && shouldRefresh.value) {
        // The flag is cleared before refreshing so the next recomposition, which still sees this
        // state, does not refresh again.
        shouldRefresh.value = false
        viewModel.refreshAllData()
    }

    // Observe loading state
    val isLoading by viewModel.loading.observeAsState()

    // Report loading state
    isLoading?.let { onLoadingChanged?.invoke(it) }

    // Observe error state
    val error by viewModel.errors.observeAsState()

    // Handle error state
    error?.let { 
        // The callback runs on each composition that sees a non-null error, and clearError is
        // called right after it.
        onError?.invoke(it)
        viewModel.clearError()
    }

    // Swipe anchor values: resting and swiped away
    val currentTopQuestionIndex = 0
    // Despite its name, this value is the anchor state for a card that has been swiped away, and 0
    // is the resting anchor.
    val minQuestions = 1
    
    val context = LocalDensity.current
    val configuration = LocalConfiguration.current
    // The full screen width in pixels is the swiped anchor, so a dismissed card travels the whole
    // width of the screen.
    val screenWidthPx = with(context) { configuration.screenWidthDp.dp.toPx() }
    val swipeableState = rememberSwipeableState(currentTopQuestionIndex)

    // Once the top question was swiped away, drop it, refill the stack and reset the swipe
    if (swipeableState.currentValue == minQuestions && !swipeableState.isAnimationRunning) {
        // The observeAsState holder is the key, and it stays the same across recompositions, so
        // the effect runs once each time this branch is entered. The branch leaves composition
        // once snapTo brings currentValue back to 0.
        LaunchedEffect(questions) {
            val allQuestions = viewModel.stackedQuestions
            // The top card is the last of the four shown. The list is mutated in place, so it must
            // hold at least one question here. Otherwise removeAt throws.
            allQuestions.removeAt(allQuestions.take(4).lastIndex)
            // If the list holds four or more items, index 3 is removed, which is the card drawn on
            // top. If it holds fewer, its last item is removed. Only the first four are published,
            // so the deck never shows more than four.
            viewModel.mutableQuestions.value = allQuestions.take(4)
            // Another page is fetched only when four or fewer questions are left and isCurrentPage
            // is false.
            if (!viewModel.isCurrentPage && allQuestions.size <= 4) {
                viewModel.page++
                viewModel.loadStackedQuestions()
            }
            // Snapping back to the resting anchor sets the offset to 0, so the new top card
            // appears in place with no animation.
            swipeableState.snapTo(currentTopQuestionIndex)
        }
    }

    questions.value?.let {
        // When the list becomes empty the deck fades out. While the value is still null, nothing
        // is drawn.
        AnimatedVisibility(
            visible = it.isNotEmpty(),
            exit = fadeOut()
        ) {
            // Because reverseDirection is true, a leftward drag raises the offset toward
            // screenWidthPx. A release past half the width settles on the swiped anchor, and any
            // other release goes back to rest.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = verticalPadding.dp, bottom = (verticalPadding * 4).dp)
                    .swipeable(
                        state = swipeableState,
                        anchors = mapOf(0f to currentTopQuestionIndex, screenWidthPx to minQuestions),
                        orientation = Orientation.Horizontal,
                        reverseDirection = true,
                        thresholds = { _, _ -> FractionalThreshold(0.5f) }
                    )
            ) {
                // Draw the stack; the last question is on top and follows the swipe
                val lastIndex = it.lastIndex
                // Items are drawn in list order, so later items sit above earlier ones and the
                // last item is the top card.
                it.forEachIndexed { index, question ->
                    val animateQuestionIndex = lastIndex - index
                    // This ranges from 0 at rest to 1 when fully swiped.
                    val swipeProgress = swipeableState.offset.value / screenWidthPx

                    // Questions below the top one grow towards full size while swiping
                    val finScale = if (it.size == 4 && index == 0) {
                        // The bottom card of a full deck starts at scale 0, hidden. With
                        // offsetFraction 0.1 and lastIndex 3 it grows to 1 - 0.1 * 2 = 0.8, the
                        // resting scale of the card above it.
                        swipeProgress * (1 - offsetFraction * (it.lastIndex - 1))
                    } else {
                        // For other cards, e.g. index 1 of 4 (animateQuestionIndex 2), the scale
                        // rises from 0.8 to 0.9 as swipeProgress goes from 0 to 1. Index 2 rises
                        // from 0.9 to 1.0.
                        swipeProgress * offsetFraction + (1 - animateQuestionIndex * offsetFraction)
                    }
                  
                    val spacingPx = with(context) { spacing.toPx() }
                    val offsetY = if (index == lastIndex) {
                        0f
                    } else {
                        // Lower cards sit further down and move up by one spacing step during a
                        // full swipe. At 60 px spacing, index 1 of 4 goes from 120 to 60 px.
                        animateQuestionIndex * spacingPx - swipeProgress * spacingPx
                    }
                    // The top card moves by the negative of the swipe offset, so it slides off to
                    // the left while the others stay put horizontally.
                    val offsetX = if (index == lastIndex) swipeableState.offset.value * -1 else 0f
                    val scale = if (index == lastIndex) 1f else finScale

                    val unansweredLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaUnansweredQuestion)
                    val swipeToDismissLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaActionSwipeToDismiss)
                    val openQuestionLabel = sdkString(LocalSdkStrings, LocalizationKey.AdaActionOpenQuestion)
                    // A question with no member still gets the AskedBy text, followed by a
                    // trailing space.
                    val nameText = "${sdkString(LocalSdkStrings, LocalizationKey.AskedBy)} ${question.member?.name ?: ""}"
                    var amountText = formatTimeAgo(question.postedDate)
                    if (amountText != sdkString(LocalSdkStrings, LocalizationKey.JustNow)) {
                        // The Ago template takes the first two space-separated words of
                        // formatTimeAgo's output as %1$s and %2$s. For example, "5 min" fills them
                        // with "5" and "min". Any text other than JustNow must contain at least
                        // one space, or parts[1] throws.
                        val parts = amountText.split(" ")
                        amountText = sdkString(LocalSdkStrings, LocalizationKey.Ago)
                            .replace("%1\$s", parts[0])
                            .replace("%2\$s", parts[1])
                    }
                    // This single string is the only thing a screen reader announces for the card.
                    val cardDescription = "$unansweredLabel, ${question.title}, $nameText $amountText, $swipeToDismissLabel"
                    CardQuestion(
                        modifier = Modifier
                            .clearAndSetSemantics {
                                // clearAndSetSemantics drops the semantics of every child,
                                // including the pillar Pill, so only this description and the open
                                // action stay reachable.
                                this.contentDescription = cardDescription
                                // The Card's own click semantics are cleared, so the action opens
                                // the question here.
                                onClick(label = openQuestionLabel, action = {
                                    onSelect(question.id)
                                    true
                                })
                            }
                            .graphicsLayer(scaleX = scale, scaleY = scale)
                            .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) },
                        pillar = question.pillar,
                        title = question.title,
                        subtitle = nameText,
                        footer = amountText,
                        onTagClick = onTagClick,
                        onClick = {
                            onSelect(question.id)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws one question as two joined cards. The upper card has rounded top corners and shows the
 * pillar tag, title, subtitle and footer, and a tap on it calls onClick. The lower card has
 * rounded bottom corners and uses the pillar's colours for its background and text, falling back
 * to DefaultCardBackground and Color.Unspecified when the pillar is null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardQuestion(
    modifier: Modifier = Modifier,
    pillar: Pillar? = null,
    title: String,
    subtitle: String,
    footer: String,
    onTagClick: (String) -> Unit = {},
    onClick: () -> Unit = {}
) {
    Column(modifier = modifier) {
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            elevation = 4.dp
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                AdaptiveLayoutHeader(
                    startContent = {},
                    endContent = { headerModifier ->
                        pillar?.let {
                            // The modifier supplied by AdaptiveLayoutHeader for its end slot goes
                            // on this wrapper, not on the Pill itself.
                            Box(modifier = headerModifier) {
                                Pill(
                                    textColorKey = it.labelTextColor,
                                    backgroundColorKey = it.labelBackgroundColor,
                                    value = it.name,
                                    onClick = onTagClick
                                )
                            }
                        }
                    }
                )
                // The appended newline adds an empty line, so a one-line title still takes two
                // lines, and maxLines 3 counts that line too.
                Text(
                    text = "$title\n",
                    modifier = Modifier.padding(vertical = 20.dp),
                    color = MaterialTheme.colors.onSurface,
                    maxLines = 3,
                    style = TextStyle(
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 32.37.sp
                    ).withMaxFontScale(1.5f)
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 12.dp),
                    style = bodyTextStyle()
                )
                Text(
                    text = footer,
                    modifier = Modifier,
                    color = FooterTextColor,
                    style = bodyTextStyle()
                )
            }
        }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp),
            backgroundColor = pillar?.let { LocalSdkColors.lorsaVik(it.labelBackgroundColor) } ?: DefaultCardBackground
        ) {
            Text(
                text = sdkString(LocalSdkStrings, LocalizationKey.BeTheFirstToAnswer),
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 12.dp),
                color = pillar?.let { LocalSdkColors.lorsaVik(it.labelTextColor) } ?: Color.Unspecified,
                style = actionTextStyle()
            )
        }
    }
}
