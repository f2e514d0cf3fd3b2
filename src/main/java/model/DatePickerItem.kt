package model

import java.time.LocalDate

/** A date field of an expanding form. */
class DatePickerItem(
    val date: LocalDate?,
    val onDateSelected: (LocalDate?) -> Unit,
    title: String,
    placeholder: String?,
    errorText: String?,
    isError: Boolean,
    expanded: Boolean,
) : InputItem(title, null, null, placeholder, errorText, isError, expanded)
