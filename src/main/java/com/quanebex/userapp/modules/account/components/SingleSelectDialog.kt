package com.quanebex.userapp.modules.account.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.SimpleInfoDialog
import app.titles.TitleLocalizer
import androidx.compose.ui.graphics.Shape

/**
 * Used to present a single select dialog on an arbitrary shape
 *
 * @param title The dialog title to display on the title bar
 * @param items The items from which to select
 * @param selected The initially selected item, if any might be selected
 * @param onOptionSelected The callback fired when a user selects and option and taps the "done" button
 * @param onDismiss The callback fired when the dialog is dismissed
 * @param shape The shape of the container of the dialog content
 */
@Composable
fun <T : TitleLocalizer> AfSingleSelectDialog(
    title: String,
    items: Array<out T>,
    selected: T,
    onOptionSelected: (T) -> Unit,
    onDismiss: () -> Unit,
    shape: Shape = MaterialTheme.shapes.medium,
) {
    // Seeded from selected only on first composition and kept across configuration changes; a
    // later change to selected does not reset it. The button text and the onClick check compare
    // against selected, so a new selected after that can make them disagree with the radio state.
    var selectedState by rememberSaveable { mutableStateOf(selected) }
    SimpleInfoDialog(
        title = title,
        onButtonClick = onDismiss,
        contentPadding = PaddingValues(horizontal = 12.dp),
        shape = shape,
        showButton = false,
        content = {
            LazyColumn {
                // Items are looked up by position, so the list is expected not to change order
                // while the dialog is open; an empty array shows only the button.
                items(
                    count = items.size
                ){ index ->
                    val item = items[index]
                    // The cast is unchecked: the row only ever passes back the item it was built
                    // with, which comes from items, so it is a T at runtime.
                    val onSelected = { itemSelected: TitleLocalizer -> selectedState = itemSelected as T }
                    // Selection is decided with equals, so items that compare equal all show as
                    // selected.
                    RadioButtonRow(item, item == selectedState, onSelected)
                }
            }
            primaryButton(
                text = if (selected == selectedState) stringResource(id = R.string.done) else stringResource(id = R.string.plan_button_save),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 8.dp, bottom = 24.dp),
                onClick = {
                    if (selected != selectedState) onOptionSelected(selectedState) // Only fire the selection handler if the selection changed
                    onDismiss()
                }
            )
        },
    )
}

/**
 * Used to present a single select dialog that fires a callback when an option is tapped
 *
 * @param title The dialog title to display on the title bar
 * @param items The items from which to select
 * @param selected The initially selected item, if any might be selected
 * @param onOptionSelected The callback fired when a user taps an option
 * @param onDismiss The callback fired when the dialog is dismissed
 * @param shape The shape of the container of the dialog content
 */
@Composable
fun <T : TitleLocalizer> SingleSelectDialog(
    title: String,
    items: Array<out T>,
    selected: T,
    onOptionSelected: (T) -> Unit,
    onDismiss: () -> Unit,
    shape: Shape = MaterialTheme.shapes.medium,
) {
    // Updated before the callbacks fire so the tapped row shows as selected for any frame drawn
    // before the dialog closes.
    var selectedState by rememberSaveable { mutableStateOf(selected) }
    SimpleInfoDialog(
        title = title,
        onButtonClick = onDismiss,
        contentPadding = PaddingValues(horizontal = 12.dp),
        shape = shape,
        buttonText = stringResource(id = R.string.cancel),
        content = {
            LazyColumn {
                items(
                    count = items.size
                ){ index ->
                    val item = items[index]
                    // Tapping a row commits at once: the callback fires even when the already
                    // selected item is tapped again, then the dialog closes, so there is no
                    // separate confirm step.
                    val onSelected = { itemSelected: TitleLocalizer ->
                        selectedState = itemSelected as T
                        onOptionSelected(itemSelected)
                        onDismiss()
                    }
                    RadioButtonRow(item, item == selectedState, onSelected)
                }
            }
        }
    )
}

/**
 * Reusable composable that presents a radio button row that can be used for single select lists of various types of objects
 *
 * @param option The item to present for selection
 * @param selected Whether this option is selected
 * @param onOptionSelected The action upon a user tapping this option
 */
@Composable
fun RadioButtonRow(option: TitleLocalizer, selected: Boolean, onOptionSelected: (TitleLocalizer) -> Unit) {
    // Both the whole row and the radio button handle taps, so a tap on either calls
    // onOptionSelected once with this option.
    Row(
        Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                onClick = { onOptionSelected(option) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = { onOptionSelected(option) },
            colors = RadioButtonDefaults.colors(selectedColor = MaterialTheme.colors.secondary),
        )
        // Shows the long localized form of the option, not the title passed to the dialog.
        Text(
            text = option.localizeLong(),
            style = MaterialTheme.typography.body1,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}
