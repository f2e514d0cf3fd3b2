/*
 * Pill content for the primary style; hands both optional icon resources, the label, description,
 * enabled and selected flags to PillContentM3.
 */
package com.quanebex.userapp.shared.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable

@Composable
internal fun PrimaryPillM3Content(
    @DrawableRes leadingIcon: Int?,
    @DrawableRes trailingIcon: Int?,
    label: String,
    contentDescription: String,
    enabled: Boolean,
    selected: Boolean,
    containerColorOnEnable: String
) {
    // containerColorOnEnable goes by name and is a String; the other arguments rely on
    // PillContentM3's parameter order.
    PillContentM3(
        leadingIcon,
        trailingIcon,
        label,
        contentDescription,
        enabled,
        selected,
        containerColorOnEnable = containerColorOnEnable
    )
}
