/*
 * Draws a screen's top bar: a back arrow pinned to the left edge, a centred heading and, when
 * requested, the signed-in member's avatar beside it, with a divider underneath. The member comes
 * from ScreenHeaderViewModel. The header starts a fetch when it enters composition and watches the
 * result through LiveData, so the avatar appears only after a successful result arrives.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.community.author.AuthorAvatar
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import typography.Typography

/**
 * The caller's modifier goes on the inner Box, not the outer Column, so it does not reach the
 * Divider. The default onBack does nothing, so the arrow stays visible but has no effect unless a
 * handler is passed.
 */
@Composable
internal fun ScreenHeader(
    modifier: Modifier = Modifier,
    title: String,
    showAvatar: Boolean = false,
    titleColor: Color = MaterialTheme.colors.onBackground,
    onBack: () -> Unit = { },
) {
    Column {
        // Padding comes before background, so the background colour fills only the area inside the
        // 24 dp inset.
        Box(
            modifier = modifier
                .padding(24.dp)
                .wrapContentSize()
                .background(MaterialTheme.colors.background, RectangleShape)
        ) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaBack),
                modifier = Modifier.align(Alignment.CenterStart).clickable { onBack() },
                tint = MaterialTheme.colors.onBackground,
            )
            // The arrow and this Row share the Box, so the Row spans the full width over the arrow
            // rather than starting after it. This keeps the title centred on the whole header
            // instead of on the space to the right of the arrow.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // This spacer and the trailing one have equal weights, so they split the spare
                // width evenly and centre the avatar and title as one group. When the avatar
                // appears, the title shifts right by half the avatar's width.
                Spacer(
                    modifier = Modifier.weight(1f, true)
                )
                if (showAvatar) {
                    // The view model is requested only when the avatar is shown, so a header
                    // without an avatar never creates it or starts a fetch.
                    val viewModel = hiltViewModel<ScreenHeaderViewModel>()
                    val me by viewModel.me.observeAsState()
                    // Nothing is drawn here until the first successful result arrives.
                    me?.let {
                        Box(modifier = Modifier.wrapContentSize().padding(end = 4.dp)) {
                            // First and second word of the name; a single word becomes the first name only
                            val (firstName, lastName) = it.name.split(" ").zipWithNext().let { nameParts ->
                                if (nameParts.isNotEmpty()) {
                                    // For "Ada King Byron" the pairs are (Ada, King) and (King,
                                    // Byron), so only "Ada" and "King" are used.
                                    nameParts.first()
                                } else {
                                    // An empty name also lands here, because splitting it yields
                                    // one empty string; the result is two empty strings.
                                    it.name to ""
                                }
                            }
                            AuthorAvatar(
                                avatarUrl = it.avatarUrl,
                                firstName = firstName,
                                lastName = lastName,
                                medalUrl = it.pillar?.badgeUrl,
                                profile = it,
                            )
                        }
                    }
                    // With Unit as the key, the fetch runs once each time this branch enters
                    // composition, not on every recomposition. getMe cancels any fetch that is
                    // still running.
                    LaunchedEffect(Unit) {
                        viewModel.getMe()
                    }
                }
                Text(
                    modifier = Modifier.semantics {
                        heading()
                    }.wrapContentSize(),
                    text = title,
                    color = titleColor,
                    textAlign = TextAlign.Center,
                    style = Typography.b700,
                )
                Spacer(
                    modifier = Modifier.weight(1f, true)
                )
            }
        }
        Divider()
    }
}
