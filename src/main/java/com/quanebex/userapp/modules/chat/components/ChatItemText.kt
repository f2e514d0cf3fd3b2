/*
 * Renders a chat message with its links underlined, coloured and tagged, and turns taps and long
 * presses on that text into link or message callbacks. The rendered Text writes its latest layout
 * into a remembered state holder. The gesture handlers read that state when a tap or long press
 * arrives and pass it to findUrlAt, which maps the pointer position to a character and then to a
 * URL annotation. Until the first layout arrives, every gesture falls through to the non-link
 * callbacks. A custom accessibility action exposes the long-press path to assistive services.
 */
package com.quanebex.userapp.modules.chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import app.chat.conversations.LinkInfo

import com.quanebex.userapp.R

import java.util.Collections

/**
 * Clickable chat message text with underlined links.
 *
 * Supports:
 * - Single tap → opens tapped hyperlinks via the URI handler, or invokes [onClick] otherwise.
 * - Long-press → passes tapped hyperlinks to [onLinkClick], or invokes [onLongClick] otherwise.
 * - An accessibility custom action that invokes [onLongClick].
 */
@Composable
internal fun ChatItemText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    links: List<LinkInfo>,
    linkColor: Color,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit,
    onLinkClick: (String) -> Unit,
) {
    val uriHandler: UriHandler = LocalUriHandler.current
    // Starts as null. It is filled only by onTextLayout, so findUrlAt returns null until the text
    // has been laid out once.
    val layoutResultState: MutableState<TextLayoutResult?> = remember { mutableStateOf(null) }
    // This is resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda below.
    val reactionsLabel = stringResource(R.string.coach_chat_reactions_custom_action)

    val annotatedString =
        AnnotatedString.Builder().apply {
            append(text)
            // Each link range uses startIndex inclusive and endIndex exclusive within text. For
            // example, "see a.io" with 4 and 8 styles and tags "a.io".
            links.forEach { link ->
                addStyle(
                    style =
                        SpanStyle(
                            color = linkColor,
                            textDecoration = TextDecoration.Underline,
                        ),
                    start = link.startIndex,
                    end = link.endIndex,
                )
                // The "URL" tag must match the literal checked in findUrlAt. It uses the same
                // range as the style, so the underlined characters are the tappable ones.
                addStringAnnotation(
                    tag = "URL",
                    annotation = link.url,
                    start = link.startIndex,
                    end = link.endIndex,
                )
            }
        }.toAnnotatedString()

    val textStyle = MaterialTheme.typography.body2

    // The gesture block restarts when the text or callbacks change; it reads
    // layoutResultState at tap time to see the latest layout.
    val gestureModifier =
        modifier.pointerInput(annotatedString, uriHandler, onClick, onLongClick, onLinkClick) {
            // A recognised long press suppresses onTap, so exactly one of the two branches runs
            // per gesture, and both resolve the URL the same way.
            detectTapGestures(
                onTap = { offset ->
                    val url = findUrlAt(annotatedString, layoutResultState.value, offset)
                    if (url != null) {
                        uriHandler.openUri(url)
                    } else {
                        onClick()
                    }
                },
                onLongPress = { offset ->
                    val url = findUrlAt(annotatedString, layoutResultState.value, offset)
                    if (url != null) {
                        // A long press on a link does not open it. It hands the URL to the caller
                        // instead.
                        onLinkClick(url)
                    } else {
                        onLongClick()
                    }
                },
            )
        }

    val customActionModifier =
        gestureModifier.semantics(
            mergeDescendants = false,
            properties =
                remember(reactionsLabel, onLongClick) {
                    {
                        // The properties lambda is remembered and keyed on the label and callback,
                        // so it is rebuilt only when they change. The action returns true to
                        // report the action as handled.
                        customActions =
                            Collections.singletonList(
                                CustomAccessibilityAction(reactionsLabel) { onLongClick(); true },
                            )
                    }
                },
        )

    // The centring check counts characters of the whole message. "ok!" (3) is centred, while
    // "okay" (4) keeps default alignment. The onTextLayout lambda is remembered so that the same
    // instance is passed on each recomposition.
    Text(
        text = annotatedString,
        color = color,
        style = textStyle,
        modifier = customActionModifier,
        // Very short messages are centered.
        textAlign = if (annotatedString.length <= 3) TextAlign.Center else null,
        onTextLayout =
            remember(layoutResultState) {
                { layoutResult: TextLayoutResult -> layoutResultState.value = layoutResult }
            },
    )
}

/**
 * Returns the URL under the given pointer position, or null when there is no layout yet or no URL
 * annotation at that character.
 */
internal fun findUrlAt(
    annotatedString: AnnotatedString,
    layoutResult: TextLayoutResult?,
    offset: Offset,
): String? {
    val layout = layoutResult ?: return null
    // getOffsetForPosition returns the closest character offset. A point past the end of a line
    // can therefore still resolve to a link that ends there.
    val charOffset = layout.multiParagraph.getOffsetForPosition(offset)
    // Only the last matching annotation is inspected. If it is not tagged "URL", the result is
    // null even when an earlier overlapping annotation is a URL.
    return annotatedString.getStringAnnotations(charOffset, charOffset)
        .lastOrNull()
        ?.let { if (it.tag == "URL") it.item else null }
}
