/*
 * Shows a list of BuilderItem options as a fixed-column grid or a wrapping flow, and reports the
 * selection through a (title, data) callback. BuilderOptionsScreen keeps the selected items in a
 * remembered MutableState list and seeds it from items whose isSelected is true. On each
 * composition it passes every option through handleOptionSelection, so the state and the callback
 * follow each item's flag. Clicks go through the lambda from onOptionClick, which flips the flag
 * on the BuilderItem itself and then adds or removes the item, or replaces the whole selection.
 * When the first selected item has its own optionList, the screen draws a section title and calls
 * itself for that list with the same callback.
 */
package com.norvorio.programenginesdk.builder

import app.workout2.BuilderItem
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import icons.ThemeColors
import icons.optionLabel

/**
 * A columns value of 0 or less picks the wrapping FlowRow; a positive value picks the grid.
 * workoutTitle is the first argument given to onSelectionChanged, and title goes into each card's
 * accessibility description.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BuilderOptionsScreen(
    modifier: Modifier = Modifier,
    workoutTitle: String? = null,
    options: List<BuilderItem>,
    columns: Int = 0,
    onSelectionChanged: ((String?, String?) -> Unit)? = null,
    title: String = ""
) {
    // Holds the selected items in the order they were added. remember has no key, so a new options
    // list keeps this same state object and only the effect below resets its content.
    val selectedState = remember { mutableStateOf<List<BuilderItem>?>(emptyList()) }
    // Rebuilt on each composition, so the click lambda captures the current options and callback.
    val onOptionClick = onOptionClick(options, onSelectionChanged, workoutTitle, selectedState)

    LaunchedEffect(options) {
        // Seed the selection with the options that arrive already selected
        selectedState.value = options.filter {
            it.isSelected
        }
    }

    // Large font scaling (above 1.15) or a density above 3 counts as a small screen. For example,
    // fontScale 1.3 with columns = 3 collapses the grid to one column, while columns = 2 always
    // stays 2.
    val isSmallDevice = LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3
    Column(modifier = modifier) {
        if (columns > 0) {
            val numberOfColumns = if (columns == 2) 2 else if (isSmallDevice) 1 else columns

            // For example, 5 options in 2 columns give rows of 2, 2 and 1.
            val chunkedItems = options.chunked(numberOfColumns)

            chunkedItems.forEach { rowItems ->
                Box(
                    modifier = Modifier.height(IntrinsicSize.Max)
                ) {
                    // The enclosing Box with IntrinsicSize.Max lets each card's fillMaxHeight
                    // match the tallest card in its row.
                    Row(
                        modifier = Modifier.padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // handleOptionSelection runs for each option on every composition of the
                        // row. An item's isSelected flag is therefore pushed into selectedState
                        // and out through onSelectionChanged even without a click.
                        rowItems.forEach { option ->
                            handleOptionSelection(selectedState, onSelectionChanged, workoutTitle, option)
                            // Single-column grids centre the card content; multi-column grids
                            // align it to the start.
                            BuilderOptionsItem(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(1f),
                                item = option,
                                title = title,
                                horizontalAlignment = if (numberOfColumns == 1) Alignment.CenterHorizontally else Alignment.Start,
                                onClick = {
                                    onOptionClick(option, it)
                                }
                            )
                        }
                        // Pad an incomplete last row so the items keep the column width
                        if (rowItems.size != numberOfColumns) {
                            // Adds one weighted Spacer per missing item, so the lone card in a
                            // 2-column last row takes half the width instead of all of it.
                            repeat(numberOfColumns - rowItems.size) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }

        } else {
            // Cards keep their own size here and wrap onto as many lines as needed, with no fixed
            // column widths.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                options.forEach { option ->
                    handleOptionSelection(selectedState, onSelectionChanged, workoutTitle, option)
                    BuilderOptionsItem(
                        modifier = Modifier.wrapContentSize(),
                        item = option,
                        title = title,
                        onClick = {
                            onOptionClick(option, it)

                        }
                    )
                }
            }
        }

        // Only the first selected entry decides whether a nested list appears. That is the
        // earliest item still in the selection.
        val selYears = selectedState.value?.firstOrNull()
        if (selYears?.optionList?.isNotEmpty() == true) {
            // Without a title key the section title is empty, and that empty string also becomes
            // the nested cards' description title.
            val sectionTitle = selYears.optionListTitleKey?.let { localizedString(SdkStrings, it) } ?: ""
            BuilderSectionTitle(
                title = sectionTitle
            )
            // Recursive usage
            BuilderOptionsScreen(
                workoutTitle = selYears.optionListKey,
                options = selYears.optionList ?: emptyList(),
                columns = selYears.optionListColumns,
                onSelectionChanged = onSelectionChanged,
                title = sectionTitle
            )

        }
    }


}

/**
 * A selected option is added to the state if it is absent, and the joined keys are posted; it also
 * sends a separate ("stream_id", id) callback when it has a streamId. An unselected option is
 * removed if present. The callback fires on every call, whether or not the list changed.
 */
private fun handleOptionSelection(
    selectedState: MutableState<List<BuilderItem>?>,
    onSelectionChanged: ((title: String?, data: String?) -> Unit)?,
    selectedOptionsTitle: String?,
    currentOption: BuilderItem
) {

    if (currentOption.isSelected) {
        selectOption(selectedState, onSelectionChanged, selectedOptionsTitle, currentOption)
        if (currentOption.streamId != null) {
            onSelectionChanged?.invoke("stream_id", currentOption.streamId.toString())
        }
    } else {
        deselectOption(selectedState, onSelectionChanged, selectedOptionsTitle, currentOption)
    }

}

/**
 * Clears isSelected on every other option once currentOption is selected, comparing with equals
 * rather than identity. If currentOption ended up unselected, the other flags are left as they
 * are.
 */
private fun handleSingleSelection(
    options: List<BuilderItem>,
    currentOption: BuilderItem
) {
    if (currentOption.isSelected) {
        options.forEach { option ->
            if (option != currentOption) {
                option.isSelected = false
            }
        }
    }
}

/**
 * Appends the item only when it is absent, so repeated composition passes add no duplicates. If
 * the state holds null, toMutableList yields null and the state stays null.
 */
private fun selectOption(
    selectedState: MutableState<List<BuilderItem>?>,
    onSelectionChanged: ((String?, String?) -> Unit)?,
    title: String?,
    item: BuilderItem
) {
    if (selectedState.value?.contains(item) != true) {
        val selectedAsList = selectedState.value?.toMutableList()
        selectedAsList?.add(item)
        selectedState.value = selectedAsList
    }
    postSelectedOptions(onSelectionChanged, title, selectedState)
}

/**
 * Removes the item by equality when present. The keys are posted either way, so listeners get the
 * current list even when nothing changed.
 */
private fun deselectOption(
    selectedState: MutableState<List<BuilderItem>?>,
    onSelectionChanged: ((String?, String?) -> Unit)?,
    title: String?,
    item: BuilderItem
) {
    if (selectedState.value?.contains(item) == true) {
        val selectedAsList = selectedState.value?.toMutableList()
        selectedAsList?.remove(item)
        selectedState.value = selectedAsList
    }
    postSelectedOptions(onSelectionChanged, title, selectedState)
}

/**
 * Sends the selected keys joined by a vertical bar: keys "a" and "b" give "a|b". An empty
 * selection gives an empty string, a null state sends null, and a null key becomes the text
 * "null".
 */
private fun postSelectedOptions(
    onSelectionChanged: ((String?, String?) -> Unit)?,
    title: String?,
    selectedState: MutableState<List<BuilderItem>?>
) {
    val selectedOptionsString = selectedState.value?.joinToString("|") {
        it.key.toString()
    }
    onSelectionChanged?.invoke(title, selectedOptionsString)

}

/**
 * Draws one option as a clickable card whose colours, font weight and selected semantics follow
 * item.isSelected. Nothing is drawn when the item has neither a localized nameKey nor a name, or
 * when its key is null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BuilderOptionsItem(
    modifier: Modifier = Modifier,
    item: BuilderItem,
    title: String,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    onClick: ((BuilderItem) -> Unit)?
) {
    // Light themes use the fixed ThemeColors option colours; dark themes take primary, surface and
    // onSurface from MaterialTheme.
    val unselectedBackgroundColor =
        if (MaterialTheme.colors.isLight) ThemeColors.optionBackground else MaterialTheme.colors.primary
    val unselectedBorderColor =
        if (MaterialTheme.colors.isLight) ThemeColors.optionBackground else MaterialTheme.colors.surface
    val unselectedTextColor = if (MaterialTheme.colors.isLight) ThemeColors.optionText else MaterialTheme.colors.onSurface

    val prefix = buildString {
        append(
            localizedString(SdkStrings, LocalizationKey.Workout)
        )
        append(" ")
    }

    // The description is the localized Workout word, a space, then title, so every card in one
    // list gets the same description.
    val desc = prefix + title

    val description =  desc

    // A nameKey takes precedence over the raw name when both exist.
    val text = item.nameKey?.let { localizedString(SdkStrings, it) } ?: item.name

    if (text != null) {

        item.key?.let {
            // The card passes its own item back, and the screen forwards it as clickedItem
            // alongside the option it captured.
            Card(
                onClick = { onClick?.invoke(item) },
                modifier = modifier
                    .semantics {
                        contentDescription = description
                        selected = item.isSelected
                    },
                shape = RoundedCornerShape(8.dp),
                backgroundColor = if (item.isSelected) ThemeColors.optionSelected else unselectedBackgroundColor,
                border = BorderStroke(1.dp, if (item.isSelected) ThemeColors.optionSelected else unselectedBorderColor)
            ) {
                Column(
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = horizontalAlignment
                ) {

                    // The icon has an empty contentDescription, so the card's semantics alone
                    // describe the option.
                    item.icon?.let { icon ->
                        Image(
                            modifier = Modifier
                                .size(30.dp)
                                .padding(bottom = 8.dp),
                            painter = painterResource(icon),
                            contentDescription = ""
                        )
                    }

                    Text(
                        text = text,
                        color = if (item.isSelected) ThemeColors.optionText else unselectedTextColor,
                        style = MaterialTheme.typography.optionLabel.copy(
                            fontWeight = if (item.isSelected) FontWeight.SemiBold else FontWeight.Normal,
                            lineHeight = 14.sp
                        ),
                    )

                }
            }
        }
    }
}




/**
 * Builds the click handler. The new flag is the opposite of clickedItem's current isSelected and
 * is written to item. Items with allowMultipleSelection add or remove themselves and post the
 * joined keys. Other items clear the rest of options, make clickedItem the whole selection, and
 * report clickedItem.key alone rather than a joined string. The flags are changed on the
 * BuilderItem objects themselves, so handleOptionSelection sees them on the next recomposition.
 */
fun onOptionClick(
    options: List<BuilderItem>,
    onSelectionChanged: ((String?, String?) -> Unit)?,
    title: String?,
    selectedState: MutableState<List<BuilderItem>?>
): (BuilderItem, BuilderItem) -> Unit {

    return { item: BuilderItem, clickedItem: BuilderItem ->

        val isSelected = !clickedItem.isSelected
        item.isSelected = isSelected

        val allowMultiSelection = item.allowMultipleSelection

        if (allowMultiSelection) {
            if (isSelected) {
                selectOption(selectedState, onSelectionChanged, title, item)
            } else {
                deselectOption(selectedState, onSelectionChanged, title, item)
            }
        } else {
            handleSingleSelection(
                options,
                item
            )

            // The selection is replaced by the clicked item alone rather than added to or removed
            // from.
            selectedState.value = listOf(clickedItem)
            onSelectionChanged?.invoke(title, clickedItem.key)
        }
    }
}
