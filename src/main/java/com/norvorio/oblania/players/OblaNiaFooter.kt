/*
 * Renders a player footer: a divider above a white row whose middle part depends on the
 * FooterActionState subtype, with a 50dp slot on each side. OblaNiaFooter resolves its labels and
 * accessibility descriptions through getLocalizedString with SdkStrings and sends clicks to the
 * caller's callbacks. In media mode it passes the two buttons to TwoButtonItems, which it places
 * in a Column or a Row depending on font scale and density. A remembered isPlaying flag, set by
 * the branch for each state, decides whether the side slots are drawn.
 */
package com.norvorio.oblania.players

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.players.FooterActionState.ListModeFooterState
import com.norvorio.oblania.players.FooterActionState.MediaModeFooterState
import com.norvorio.oblania.players.FooterActionState.SingleButtonFooterState
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import palette.Palette

// Emits the two buttons directly so the caller's Row or Column lays them out.
@Composable
fun TwoButtonItems(
    modifier: Modifier = Modifier,
    label: String,
    onClick: (String) -> Unit,
    state: MediaModeFooterState,
    enabled: Boolean,
    secondLabel: String,
    onSecondClick: () -> Unit,
) {
    // Clicking passes state.primaryAction to onClick, so the caller receives the action that the
    // state names. The label is lowercased only for the screen reader description.
    Button(
        onClick = { onClick(state.primaryAction) },
        modifier = modifier
            .height(IntrinsicSize.Min)
            .semantics { contentDescription = label.lowercase() },
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
    ) {
        Text(text = label, textAlign = TextAlign.Center)
    }

    // Uses the same modifier, enabled flag and shape as the first button, so inside a Row with
    // weight both buttons get equal width. Only its inactive colours mark it as the secondary
    // choice.
    Button(
        onClick = onSecondClick,
        modifier = modifier
            .height(IntrinsicSize.Min)
            .semantics { contentDescription = secondLabel.lowercase() },
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Palette.Inactive,
            contentColor = Palette.OnInactive
        )
    ) {
        Text(text = secondLabel, textAlign = TextAlign.Center)
    }
}

@Composable
fun OblaNiaFooter(
    modifier: Modifier = Modifier,
    state: FooterActionState,
    title: String? = null,
    subtitle: String? = null,
    onPlay: () -> Unit = {},
    onPause: () -> Unit = {},
    onPrevious: () -> Unit = {},
    onNext: () -> Unit = {},
    onSelect: (String) -> Unit = {},
    onToggle: () -> Unit = {},
    showToggle: Boolean,
    expanded: Boolean = false,
    enabled: Boolean = true,
) {
    // Large text or very dense screens stack the two buttons vertically.
    val isLargeScale = LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3.0f
    // Fills the list-mode button and outlines the toggle, so both grey out together when the
    // footer is disabled.
    val buttonColor = if (enabled) Palette.Accent else Palette.Inactive
    // Icon buttons and spacers share this size, so each side slot stays 50dp whether or not its
    // control is shown. This keeps SpaceBetween from shifting the middle content.
    val buttonSize = 50.dp
    // Side buttons are hidden while the two-button layout is shown.
    var isPlaying by remember { mutableStateOf(true) }

    Column(
        modifier = modifier
    ) {
        Divider(color = Palette.Surface, thickness = 2.dp)
        // SpaceBetween places the leading slot, the state-specific middle and the trailing slot
        // from left to right inside 16dp padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RectangleShape)
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // This read happens before the when below assigns isPlaying in the same pass. The
            // media branch's write of false is what removes this slot afterwards.
            if (isPlaying) {
                if (expanded) {
                    IconButton(
                        onClick = onPlay,
                        modifier = Modifier
                            .size(buttonSize)
                            .background(Palette.Surface, CircleShape)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_audio_mode),
                            contentDescription = title,
                            tint = Color.Black
                        )
                    }
                } else {
                    // When the footer is not expanded, an empty slot of the same size takes the
                    // audio icon's place.
                    Spacer(Modifier.size(buttonSize))
                }
            }

            // Computed before the when so the trailing toggle can name the other mode. List mode
            // describes switching to media; any other state describes switching to list.
            val isListMode = state is ListModeFooterState
            when (state) {
                is ListModeFooterState -> {
                    isPlaying = true
                    val iconDescription = getLocalizedString(SdkStrings, state.iconDescription)
                    val descriptionFormat = getLocalizedString(SdkStrings, LocalizationKey.AdaListFooterDescription)
                    // The Playing variant gets the pause label and other list states get the
                    // resume label. The button calls onPause in both cases.
                    val actionLabel = if (state is ListModeFooterState.Playing) {
                        getLocalizedString(SdkStrings, LocalizationKey.AdaPause)
                    } else {
                        getLocalizedString(SdkStrings, LocalizationKey.AdaResume)
                    }
                    // The format receives one argument, for example the pause label while Playing.
                    // The result becomes the merged description read for the whole button.
                    val description = String.format(descriptionFormat, actionLabel)
                    IconButton(
                        onClick = onPause,
                        modifier = Modifier
                            .size(buttonSize)
                            .background(buttonColor, CircleShape)
                            .semantics(mergeDescendants = true) { contentDescription = description },
                        enabled = enabled
                    ) {
                        Icon(
                            painter = painterResource(state.icon),
                            contentDescription = iconDescription,
                            tint = Color.White
                        )
                    }
                }

                is SingleButtonFooterState -> {
                    isPlaying = true
                    val focusRequester = remember { FocusRequester() }
                    val label = getLocalizedString(SdkStrings, state.label)
                    // The Disabled variant turns the button off even when enabled is true. Every
                    // other variant follows enabled.
                    val buttonEnabled = state !is SingleButtonFooterState.Disabled && enabled
                    // weight(1f) lets the button take all the width left between the two 50dp side
                    // slots. A click calls onNext and then requests focus back onto this same
                    // button through focusRequester.
                    Button(
                        onClick = {
                            onNext()
                            focusRequester.requestFocus()
                        },
                        modifier = Modifier
                            .weight(1f, fill = true)
                            .defaultMinSize(minHeight = buttonSize)
                            .padding(horizontal = 12.dp)
                            .focusRequester(focusRequester)
                            .semantics { contentDescription = label.lowercase() },
                        enabled = buttonEnabled,
                        shape = RoundedCornerShape(12.dp),
                    ) {
                        Text(text = label, textAlign = TextAlign.Center)
                    }
                }

                is MediaModeFooterState -> {
                    // Hides both side slots so the two buttons get the full row width.
                    isPlaying = false
                    val primaryLabel = getLocalizedString(SdkStrings, state.primaryLabel)
                    val secondaryLabel = getLocalizedString(SdkStrings, state.secondaryLabel)
                    // Example: a fontScale of 1.2 stacks the buttons, while fontScale 1.0 at
                    // density 2.75 places them side by side.
                    if (isLargeScale) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = buttonSize),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Each button fills the column width, with 4dp between them.
                            TwoButtonItems(
                                Modifier.fillMaxWidth(),
                                primaryLabel,
                                onSelect,
                                state,
                                enabled,
                                secondaryLabel,
                                onToggle
                            )
                        }
                    } else {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = buttonSize),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weight 1f on both buttons splits the row width evenly after the 4dp
                            // gap.
                            TwoButtonItems(
                                Modifier.weight(1f, fill = true),
                                primaryLabel,
                                onSelect,
                                state,
                                enabled,
                                secondaryLabel,
                                onToggle
                            )
                        }
                    }
                }

                else -> {}
            }

            if (isPlaying) {
                // Without showToggle, a spacer of the same size keeps the right slot occupied.
                if (showToggle) {
                    val toggleFormat = getLocalizedString(SdkStrings, LocalizationKey.AdaToggleModeDescription)
                    val modeLabel = if (!isListMode) {
                        getLocalizedString(SdkStrings, LocalizationKey.AdaList)
                    } else {
                        getLocalizedString(SdkStrings, LocalizationKey.AdaMedia)
                    }
                    // Fills the toggle format with the name of the mode the toggle switches to,
                    // for example the media label while in list mode.
                    val toggleDescription = String.format(toggleFormat, modeLabel)
                    IconButton(
                        onClick = onToggle,
                        modifier = Modifier
                            .size(buttonSize)
                            .border(2.dp, buttonColor, CircleShape)
                            .semantics(mergeDescendants = true) { contentDescription = toggleDescription },
                        enabled = enabled
                    ) {
                        // The icon tint switches to the inactive palette colour when disabled,
                        // matching the border drawn from buttonColor.
                        Icon(
                            painter = painterResource(R.drawable.ic_list),
                            contentDescription = subtitle,
                            tint = if (enabled) Color.Black else Palette.Inactive
                        )
                    }
                } else {
                    Spacer(Modifier.size(buttonSize))
                }
            }
        }
    }
}
