/*
 * Two composable overloads draw a selectable, button-like chip for one item and pass that item
 * back to onClick when it is tapped. One overload takes a SelectionItem, which needs a Context for
 * its name, and the other takes the aliased Option type. Each overload reads a background color
 * from selectionButtonTransition(selectionState) and passes it through
 * ButtonDefaults.buttonColors. It then wraps a Row of Material button size in a clickable Surface.
 * The first overload adds a check icon and changes the label padding when the button is selected;
 * the second adds accessibility semantics and can block taps on a selected button.
 */
package com.quanebex.userapp.shared.components.selectionbutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import options.Option as ComposableSelectionItem
import selection.SelectionItem

/**
 * Label comes from item.getName(context). The enabled flag only feeds the colors and the
 * elevation; the clickable modifier below is not gated by it, so taps still call onClick(item).
 * The isSelected flag defaults to true, so the check icon and wider padding depend only on
 * selectionState unless a caller passes false.
 */
@Composable
fun <ITEM : SelectionItem> SelectionButton(
    onClick: (ITEM) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    item: ITEM,
    selectionState: SelectionButtonKind = SelectionButtonKind.SelectionButtonKindSecond.INSTANCE,
    isSelected: Boolean = true,
) {
    // Needed because this item type resolves its display name through a Context.
    val context = LocalContext.current
    // The fill follows selectionState as it changes.
    val buttonTransitionData = selectionButtonTransition(selectionState)
    // The background tracks the transition value, and the content color stays fixed to the theme's
    // extended primary whatever the state.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = buttonTransitionData.backgroundColor.value,
        contentColor = LocalExtendedColors.current.primary
    )
    // Delegated State read, so a change in the enabled content color recomposes this button.
    val contentColor by colors.contentColor(enabled)
    // Elevation falls back to 0.dp when the caller passes a null ButtonElevation.
    Surface(
        modifier = modifier
            .clickable(onClick = { onClick(item) }),
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = contentColor.copy(alpha = 1f),
        border = null,
        elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp
    ) {
        // The Surface gets the content color at full alpha, and the real alpha is handed down
        // through LocalContentAlpha for the Icon and Text to apply.
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            ProvideTextStyle(MaterialTheme.typography.button) {
                Row(
                    Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.MinWidth,
                            minHeight = ButtonDefaults.MinHeight
                        )
                        .padding(contentPadding),
                    horizontalArrangement = arrangement,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Check icon in front of the text of a selected button
                    if (isSelected) {
                        // The icon needs both isSelected and SelectionButtonKindFirst; isSelected
                        // true with SelectionButtonKindSecond draws no icon.
                        if (selectionState is SelectionButtonKind.SelectionButtonKindFirst) {
                            Icon(
                                imageVector = Icons.Filled.Done,
                                contentDescription = "Selected",
                                modifier = Modifier
                                    .padding(horizontal = currentAppDimens().spacing.small)
                                    .size(ButtonDefaults.IconSize),
                                tint = LocalExtendedColors.current.primary
                            )
                        }
                    }
                    val text = item.getName(context)
                    // The fixed 14.sp size replaces the size from the button typography. The
                    // weight is bold only for SelectionButtonKindFirst.
                    val style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = if (selectionState is SelectionButtonKind.SelectionButtonKindFirst) {
                            FontWeight.Bold
                        } else {
                            FontWeight.Normal
                        }
                    )
                    // The wider theme spacing applies only when isSelected is true and the kind is
                    // First, which offsets the room taken by the icon; every other combination
                    // uses 13.dp.
                    val padding = if (isSelected) {
                        if (selectionState is SelectionButtonKind.SelectionButtonKindFirst) {
                            currentAppDimens().spacing.medium
                        } else {
                            13.dp
                        }
                    } else {
                        13.dp
                    }
                    Text(
                        text = text,
                        modifier = Modifier.padding(horizontal = padding),
                        style = style
                    )
                }
            }
        }
    }
}

/**
 * Variant for Option items whose getName() needs no Context. It takes no arrangement, so the Row
 * keeps its default start arrangement, and the label padding never changes with the state.
 */
@Composable
fun <ITEM : ComposableSelectionItem> SelectionButton(
    onClick: (ITEM) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    item: ITEM,
    selectionState: SelectionButtonKind = SelectionButtonKind.SelectionButtonKindSecond.INSTANCE,
    clickable: Boolean = true,
    disabled: Boolean = true,
) {
    val buttonTransitionData = selectionButtonTransition(selectionState)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = buttonTransitionData.backgroundColor.value,
        contentColor = LocalExtendedColors.current.primary
    )
    val contentColor by colors.contentColor(enabled)

    val text = item.getName()
    // Localized state word, used both in the content description and as the click label that
    // accessibility services announce.
    val selected = if (selectionState is SelectionButtonKind.SelectionButtonKindFirst) {
        stringResource(R.string.selected)
    } else {
        stringResource(R.string.unselected)
    }
    // Read out as "<name>. <selected|unselected>."
    val accessibilityTag = "$text. $selected."
    // With selectionState First and clickable false, the enabled expression is false and taps are
    // ignored. With SelectionButtonKindSecond, the button stays tappable even when clickable is
    // false.
    val buttonModifier = modifier
        .semantics {
            contentDescription = accessibilityTag
        }
        .clickable(
            // A selected button only reacts to clicks when it is clickable
            enabled = clickable || selectionState !is SelectionButtonKind.SelectionButtonKindFirst,
            onClickLabel = selected,
            onClick = { onClick(item) }
        )
    // Same Surface setup as the other overload, except that the semantics and conditional
    // clickable are in the modifier built above.
    Surface(
        modifier = buttonModifier,
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = contentColor.copy(alpha = 1f),
        border = null,
        elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp
    ) {
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            ProvideTextStyle(MaterialTheme.typography.button) {
                Row(
                    Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.MinWidth,
                            minHeight = ButtonDefaults.MinHeight
                        )
                        .padding(contentPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // Label padding is always the theme's medium spacing here, and only the font
                    // weight reflects the selection state.
                    Text(
                        text = item.getName(),
                        modifier = Modifier.padding(horizontal = currentAppDimens().spacing.medium),
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = if (selectionState is SelectionButtonKind.SelectionButtonKindFirst) {
                                FontWeight.Bold
                            } else {
                                FontWeight.Normal
                            }
                        )
                    )
                }
            }
        }
    }
}
