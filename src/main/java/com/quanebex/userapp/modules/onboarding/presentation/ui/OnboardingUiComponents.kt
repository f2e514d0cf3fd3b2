package com.quanebex.userapp.modules.onboarding.presentation.ui

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.WindowSizeClass

/**
 * A full-size column for steps that present a question/prompt.
 *
 * ## Layout behaviour
 *
 * [content] is emitted first, at the top of the column. It is followed by the optional subtitle
 * (when [subtitleAboveQuestion] is set), the centred question heading and, otherwise, the
 * optional subtitle below the question.
 *
 * The column scrolls vertically unless [edgeToEdge] is set.
 *
 * ## Adaptive layout
 *
 * On screens that are not compact, a top padding of `(2 - fontScale)` times
 * [currentAppDimens].spacing.medium is added; it is dropped from a font scale of 2 and when
 * [edgeToEdge] is set.
 *
 * @param prompt Content description read for the question heading instead of [text].
 * @param subtitle String resource of the subtitle, if any.
 * @param edgeToEdge When true, the column neither scrolls nor gets the extra top padding.
 */
@Composable
fun OnboardingQuestion(
    text: AnnotatedString,
    prompt: String? = null,
    subtitle: Int? = null,
    subtitleAboveQuestion: Boolean = false,
    edgeToEdge: Boolean = false,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    val surfaceColor = MaterialTheme.colors.primary
    // Omitted when edge-to-edge, so the content must fit the screen height itself.
    val scrollModifier = if (edgeToEdge) Modifier else Modifier.verticalScroll(rememberScrollState())
    val density = LocalDensity.current
    val config = LocalConfiguration.current
    val spacing = currentAppDimens().spacing

    // Size class from the screen height.
    val layoutClass = with(density) {
        when {
            // Heights below 680dp are compact, below 900dp medium, anything larger expanded.
            config.screenHeightDp.dp < 680.dp -> WindowSizeClass.COMPACT
            config.screenHeightDp.dp < 900.dp -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }
    }

    // On screens that are not compact, add top padding that shrinks as the font scale grows
    // and is dropped from a font scale of 2.
    val topCompensation: Dp = if (edgeToEdge || layoutClass == WindowSizeClass.COMPACT || density.fontScale > 2.0f) {
        0.dp
    } else {
        (2.0f - density.fontScale) * spacing.medium
    }

    // Remembered per prompt so the semantics lambda keeps its identity across recompositions with
    // the same prompt.
    val questionSemantics = remember<SemanticsPropertyReceiver.() -> Unit>(prompt) {
        {
            heading()
            // Without a prompt the screen reader reads the heading text itself.
            if (prompt != null) contentDescription = prompt
        }
    }

    Column(
        modifier = Modifier
            .background(surfaceColor, RectangleShape)
            .fillMaxSize()
            .then(scrollModifier)
            .padding(top = topCompensation, bottom = spacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Caller content sits at the top of the column.
        content()
        // Built in ColumnScope so the subtitle and heading are centred while caller content keeps
        // start alignment.
        val centerModifier = Modifier.align(Alignment.CenterHorizontally)
        // Subtitle above the question (e.g. smaller contextual copy above the heading).
        if (subtitleAboveQuestion && subtitle != null) {
            // Drawn only when subtitle is not null; subtitleAboveQuestion alone adds nothing.
            Text(
                stringResource(subtitle),
                style = MaterialTheme.typography.body2,
                color = colorResource(R.color.secondary_icon_color),
                textAlign = TextAlign.Center,
                modifier = centerModifier
                    .padding(horizontal = 0.dp, vertical = spacing.small),
            )
        }
        Text(
            text,
            style = MaterialTheme.typography.h1.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center,
            modifier = centerModifier
                .padding(horizontal = spacing.small, vertical = 0.dp)
                .semantics(properties = questionSemantics),
        )
        // Subtitle below the question (default position).
        if (!subtitleAboveQuestion && subtitle != null) {
            Text(
                stringResource(subtitle),
                style = MaterialTheme.typography.body2,
                color = colorResource(R.color.secondary_icon_color),
                textAlign = TextAlign.Center,
                modifier = centerModifier
                    .padding(start = spacing.medium, top = spacing.small, end = spacing.medium),
            )
        }
    }
}

/**
 * Plays a Lottie animation once, filling the available size inside [contentPadding].
 *
 * ## Accessibility
 *
 * [contentDescription] is set on the animation and, when [announceOnStart] is set, sent once as
 * an accessibility announcement. [completionContentDescription] is announced when the animation
 * is done.
 *
 * ## Completion semantics
 *
 * - `showFinalFrame = false` (default): the animation is shown at its current progress and
 *   [onFinished] is called from composition once the progress reaches 1f.
 * - `showFinalFrame = true`: the progress is locked to 1f and [onFinished] is called right away.
 */
@Composable
fun OnboardingWarmupAnimation(
    composition: LottieCompositionSpec,
    dynamicProperties: LottieDynamicProperties? = null,
    contentPadding: PaddingValues = PaddingValues(),
    alignment: Alignment = Alignment.Center,
    onFinished: () -> Unit,
    showFinalFrame: Boolean = false,
    contentDescription: String? = null,
    completionContentDescription: String? = null,
    announceOnStart: Boolean = false,
) {
    val lottieComposition by rememberLottieComposition(composition)
    val progress = animateLottieCompositionAsState(
        composition = lottieComposition,
    )

    // Whether the start announcement is still pending.
    var shouldAnnounceStart by remember { mutableStateOf(announceOnStart) }
    // Whether completion has already been announced and reported.
    var hasFinished by remember { mutableStateOf(false) }

    // A lambda, so LottieAnimation reads the progress at draw time instead of recomposing this
    // function on every frame.
    val freshProgress = remember(showFinalFrame, progress) {
        { if (showFinalFrame) 1f else progress.value }
    }

    LottieAnimation(
        composition = lottieComposition,
        progress = freshProgress,
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .semantics {
                // An empty description is set when none is given, so the node still carries a
                // contentDescription property.
                this.contentDescription = contentDescription ?: ""
            },
        dynamicProperties = dynamicProperties,
        alignment = alignment,
        contentScale = ContentScale.Crop,
    )

    // Send the start announcement once as an accessibility announcement event.
    if (shouldAnnounceStart) {
        if (contentDescription != null) {
            // Announcements go through AccessibilityManager directly and are skipped when no
            // accessibility service is enabled.
            LocalContext.current.let { context ->
                val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                if (accessibilityManager.isEnabled) {
                    // From API 30 the public constructor is used; older releases only offer the
                    // deprecated pooled obtain().
                    val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        AccessibilityEvent()
                    } else {
                        @Suppress("DEPRECATION")
                        AccessibilityEvent.obtain()
                    }
                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    // Class and package name identify the source of the announcement for
                    // accessibility services.
                    event.className = context::class.java.name
                    event.packageName = context.packageName
                    event.text.add(contentDescription)
                    accessibilityManager.sendAccessibilityEvent(event)
                }
            }
        }
        // Cleared even when there is no description or accessibility is off, so the start
        // announcement is attempted at most once per remembered state.
        shouldAnnounceStart = false
    }

    // Announce completion and notify the caller once the final frame is reached.
    if (!hasFinished && (showFinalFrame || progress.value == 1f)) {
        hasFinished = true
        if (completionContentDescription != null) {
            LocalContext.current.let { context ->
                val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                // The completion event is built the same way as the start announcement, only with
                // the completion text.
                if (accessibilityManager.isEnabled) {
                    val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        AccessibilityEvent()
                    } else {
                        @Suppress("DEPRECATION")
                        AccessibilityEvent.obtain()
                    }
                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    event.className = context::class.java.name
                    event.packageName = context.packageName
                    event.text.add(completionContentDescription)
                    accessibilityManager.sendAccessibilityEvent(event)
                }
            }
        }
        // Called from composition, not from an effect, so it should not start heavy work
        // synchronously.
        onFinished()
    }
}
