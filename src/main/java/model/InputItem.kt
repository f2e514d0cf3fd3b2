package model

import infolink.InfoLink

/** One field of an expanding form: the selected field is open, the others show only their title. */
abstract class InputItem(
    val title: String,
    val subtitle: String?,
    val info: InfoLink?,
    val placeholder: String?,
    val errorText: String?,
    val isError: Boolean,
    val expanded: Boolean,
)
