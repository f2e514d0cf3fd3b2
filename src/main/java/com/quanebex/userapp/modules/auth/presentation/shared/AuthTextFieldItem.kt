package com.quanebex.userapp.modules.auth.presentation.shared

import infolink.InfoLink
import model.InputItem

/** A text field of an expanding form. */
class AuthTextFieldItem(
    val value: String,
    val onValueChange: (String) -> Unit,
    title: String,
    subtitle: String? = null,
    placeholder: String?,
    errorText: String?,
    isError: Boolean,
    expanded: Boolean,
    info: InfoLink? = null,
) : InputItem(title, subtitle, info, placeholder, errorText, isError, expanded)
