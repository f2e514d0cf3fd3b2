/*
 * Shows read-only date fields in Compose that open a Material date picker dialog hosted by the
 * surrounding FragmentActivity. BirthdayDatePicker turns its initial date into a localized
 * placeholder and passes everything on to OutlinedDatePicker. That composable shows the chosen
 * date in a disabled outlined text field and opens the picker on press, click or accessibility
 * click. showDatePicker converts the date to UTC-midnight milliseconds, opens the dialog there,
 * and turns a confirmed selection back into a LocalDate for the callback.
 */
package com.quanebex.userapp.shared.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import dates.DateDefaults
import utils.getComponentActivity
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun BirthdayDatePicker(
    modifier: Modifier = Modifier,
    date: LocalDate?,
    initialDate: LocalDate? = DateDefaults.placeholderDate,
    onDateSelected: (LocalDate) -> Unit,
    label: String? = null
) {
    // A null initialDate gives a null placeholder, which orEmpty below passes to the string
    // resource as an empty argument.
    val placeholder = initialDate?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
    // The label is sent as supportingText, so a non-null label puts the field in its error state
    // and shows the label in the error color beneath it.
    OutlinedDatePicker(
        modifier = modifier,
        date = date,
        initialDate = initialDate,
        placeholder = stringResource(R.string.birthday_date_picker_placeholder, placeholder.orEmpty()),
        onDateSelected = onDateSelected,
        supportingText = label
    )
}

@Composable
fun OutlinedDatePicker(
    modifier: Modifier = Modifier,
    date: LocalDate?,
    initialDate: LocalDate?,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    onDateSelected: (LocalDate) -> Unit
) {
    val context = LocalContext.current
    val interactionSource = remember { MutableInteractionSource() }
    // The field is disabled, so a press on it opens the picker instead.
    if (interactionSource.collectIsPressedAsState().value) {
        // The check runs during composition, so the picker opens whenever a recomposition reads
        // the pressed state as true.
        showDatePicker(context, date, initialDate, onDateSelected)
    }
    Column(modifier = modifier) {
        // With no date the value is empty, so the placeholder shows instead.
        val text = date?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)).orEmpty()
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showDatePicker(context, date, initialDate, onDateSelected) }
                .semantics(mergeDescendants = false) {
                    onClick {
                        showDatePicker(context, date, initialDate, onDateSelected)
                        // Returning true reports the accessibility click as handled.
                        true
                    }
                },
            value = text,
            onValueChange = {},
            enabled = false,
            readOnly = true,
            label = label?.let { { Text(text = it) } },
            placeholder = placeholder?.let { { Text(text = it) } },
            trailingIcon = { Icon(imageVector = Icons.Default.DateRange, contentDescription = null) },
            interactionSource = interactionSource,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = MaterialTheme.colors.onSurface,
                unfocusedBorderColor = MaterialTheme.colors.onSurface,
                errorBorderColor = MaterialTheme.colors.error
            ),
            singleLine = true,
            isError = supportingText != null
        )
        // A non-null supportingText also sets isError on the field above, so this caption always
        // pairs with the error border.
        if (supportingText != null) {
            Text(
                text = supportingText,
                style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.error),
                modifier = Modifier.padding(top = currentAppDimens().spacing.extraSmall)
            )
        }
    }
}

/**
 * Does nothing when the context does not resolve to a FragmentActivity, because there is then no
 * fragment manager to host the dialog.
 */
fun showDatePicker(
    context: Context,
    date: LocalDate?,
    initialDate: LocalDate? = LocalDate.now(),
    onDateSelected: (LocalDate) -> Unit,
    onDismiss: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // Either date or initialDate must be non-null, otherwise this throws NullPointerException. For
    // example, date null and initialDate 2000-01-15 opens at 2000-01-15.
    val nonNullDate: LocalDate = (date ?: initialDate)!!
    // UTC is used here and again when reading the result, so the day survives the round trip
    // without a time-zone shift. For example, 1970-01-02 gives 86400000.
    val millis = nonNullDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    val activity = context.getComponentActivity() as? FragmentActivity
    val fragmentManager: FragmentManager? = activity?.supportFragmentManager
    if (fragmentManager != null) {
        val builder = MaterialDatePicker.Builder.datePicker()
        val constraints = CalendarConstraints.Builder()
        // setOpenAt chooses the month shown first, and setSelection below preselects the day
        // within it.
        constraints.setOpenAt(millis)
        builder.setCalendarConstraints(constraints.build())
        builder.setSelection(millis)
        builder.build().apply {
            addOnPositiveButtonClickListener {
                // A zero selection means no date was picked.
                if (it != 0L) {
                    // Reverses the conversion above: 86400000 becomes 1970-01-02.
                    onDateSelected(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                }
            }
            // Both the negative button and a dialog cancel report through onCancel, while
            // onDismiss has its own dismiss listener.
            addOnNegativeButtonClickListener { onCancel() }
            addOnDismissListener { onDismiss() }
            addOnCancelListener { onCancel() }
            // The dialog is added to the activity's fragment manager under the picker's class name
            // as its tag.
            show(fragmentManager, MaterialDatePicker::class.java.name)
        }
    }
}
