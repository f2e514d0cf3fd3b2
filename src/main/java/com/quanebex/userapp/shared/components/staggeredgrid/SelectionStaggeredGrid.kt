/*
 * Lays out arrays of selectable items and, for each one, passes the item and a SelectionButtonKind
 * to a caller-supplied content lambda that draws it. Selected items get
 * SelectionButtonKindFirst.INSTANCE and all others get SelectionButtonKindSecond.INSTANCE.
 * Selection is tested with equals for a single choice and with Set membership for several. The
 * caller owns the selection, so content must update selectedItem or selectedItems for the kinds to
 * change on the next recomposition. CustomMultiSelectionStaggeredGrid adds local state for an add
 * button that swaps to a text field, and OptionalButton draws that button.
 */
package com.quanebex.userapp.shared.components.staggeredgrid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.selectionbutton.SelectionButtonKind
import com.quanebex.userapp.shared.components.selectionbutton.SelectionButtonKind.SelectionButtonKindFirst
import com.quanebex.userapp.shared.components.selectionbutton.SelectionButtonKind.SelectionButtonKindSecond
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import java.util.Locale
import zd.GridItem
import zd.SelectableItem

/**
 * Single choice: a null selectedItem gives every item the second kind, because no element of the
 * non-null array equals null.
 */
@Composable
fun <ITEM : SelectableItem> SelectionStaggeredGrid(
    items: Array<ITEM>,
    selectedItem: ITEM?,
    content: @Composable (ITEM, SelectionButtonKind) -> Unit
) {
    // The trailing-lambda call resolves to the StaggeredGrid overload that takes a modifier and
    // content, not to the items overload below, which requires items.
    StaggeredGrid {
        for (item in items) {
            content(
                item,
                if (selectedItem == item) SelectionButtonKindFirst.INSTANCE else SelectionButtonKindSecond.INSTANCE
            )
        }

    }
}

/**
 * Multiple choice with the height cap given as a plain Float and converted with .dp, so the
 * default 220F caps the grid at 220.dp.
 */
@Composable
fun <ITEM : SelectableItem> MultiSelectionStaggeredGrid(
    items: Array<ITEM>,
    selectedItems: Set<ITEM>,
    height: Float = 220.0F,
    content: @Composable (ITEM, SelectionButtonKind) -> Unit
) {

    // heightIn comes before verticalScroll, so the cap bounds the visible viewport while taller
    // content scrolls inside it.
    StaggeredGrid(
        modifier = Modifier
            .heightIn(max = height.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        for (item in items) {
            content(
                item,
                if (selectedItems.contains(item)) SelectionButtonKindFirst.INSTANCE else SelectionButtonKindSecond.INSTANCE
            )
        }
    }
}

/**
 * Multi-selection grid with a fixed 220.dp cap and a way to type a custom entry. onCustomAdd only
 * receives the text, so the entry appears in the grid only if the caller puts it into items.
 */
@Composable
fun <ITEM : SelectableItem> CustomMultiSelectionStaggeredGrid(
    items: Array<ITEM>,
    selectedItems: Set<ITEM>,
    onAddCustomClick: () -> Unit = {},
    onCustomAdd: (String) -> Unit = {},
    content: @Composable (ITEM, SelectionButtonKind) -> Unit
) {

    // Both values are remembered so the typed text and the open state survive recomposition.
    // isOpen false shows the add button, and true shows the text field instead.
    var customText by remember { mutableStateOf("") }
    var isOpen by remember { mutableStateOf(false) }
    val focusRequester = FocusRequester()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StaggeredGrid(
            modifier = Modifier
                .heightIn(max = 220.dp)
                .verticalScroll(rememberScrollState())
        ) {
            for (item in items) {
                content(
                    item,
                    if (selectedItems.contains(item)) SelectionButtonKindFirst.INSTANCE else SelectionButtonKindSecond.INSTANCE
                )
            }

            // The add button is emitted inside the grid after the items, so it takes the last
            // place, and it is hidden while the field is open.
            if (!isOpen) {
                OptionalButton(
                    modifier = Modifier.padding(currentAppDimens().spacing.medium),
                    onClick = {
                        onAddCustomClick()
                        isOpen = true
                    }, text = stringResource(R.string.onboarding_add_custom)
                )
            }
        }
        if (isOpen) {
            // Keyed on isOpen, the effect runs each time the field enters composition. It runs
            // after composition, once the focusRequester modifier below is attached, so the field
            // gets focus without a tap.
            LaunchedEffect(isOpen) {
                focusRequester.requestFocus()
            }
            // Pressing Done passes the current text to onCustomAdd, even when it is empty. It then
            // clears the text and closes the field, which brings the add button back.
            OutlinedTextField(
                value = customText,
                onValueChange = {
                    customText = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    onCustomAdd(customText)
                    customText = ""
                    isOpen = false
                }),
                placeholder = {
                    Text(stringResource(R.string.onboarding_add_favourite_sport_placeholder))
                }
            )
        }
    }
}

/**
 * Button whose background comes from LocalExtendedColors.current.buttonBackground, while color
 * sets only the content colour. Any content is drawn before the label, for example as a leading
 * icon.
 */
@Composable
fun OptionalButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    color: Color = MaterialTheme.colors.primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable () -> Unit = {}
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        contentPadding = contentPadding,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalExtendedColors.current.buttonBackground,
            contentColor = color
        )
    ) {
        content()
        // The label is upper-cased with the default locale, so "add custom" shows as "ADD CUSTOM"
        // under that locale's case rules.
        Text(
            text = text.uppercase(Locale.getDefault()),
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * Variant for GridItem arrays where selectedItem is non-null, so there is always a selection;
 * items equal to it get the first kind.
 */
@Composable
fun <ITEM : GridItem> StaggeredGrid(
    items: Array<ITEM>,
    selectedItem: ITEM,
    content: @Composable (ITEM, SelectionButtonKind) -> Unit
) {
    StaggeredGrid {
        for (item in items) {
            content(
                item,
                if (selectedItem == item) SelectionButtonKindFirst.INSTANCE else SelectionButtonKindSecond.INSTANCE
            )
        }

    }
}

/** One item per row; the one equal to selectedItem gets the first kind. */
@Composable
fun <ITEM> SelectionButtonGrid(
    items: Array<ITEM>,
    selectedItems: ITEM?,
    content: @Composable (ITEM, SelectionButtonKind) -> Unit
) {
    // Column stacks items with no height cap or scroll, so a long array grows to its full height.
    Column {
        for (item in items) {
            content(
                item,
                if (selectedItems == item) SelectionButtonKindFirst.INSTANCE else SelectionButtonKindSecond.INSTANCE
            )
        }
    }
}

/** Items wrap into rows, capped at height and scrolling inside it; those in selectedItems get the first kind. */
@Composable
fun <ITEM> WrappingSelectionGrid(
    items: Array<ITEM>,
    selectedItems: Set<ITEM>,
    height: Dp = 220.dp,
    content: @Composable (ITEM, SelectionButtonKind) -> Unit
) {
    // Unlike MultiSelectionStaggeredGrid, the cap is taken directly as Dp, so callers pass 180.dp
    // rather than 180F.
    StaggeredGrid(modifier = Modifier.heightIn(max = height).verticalScroll(rememberScrollState())) {
        for (item in items) {
            content(
                item,
                if (selectedItems.contains(item)) SelectionButtonKindFirst.INSTANCE else SelectionButtonKindSecond.INSTANCE
            )
        }
    }
}
