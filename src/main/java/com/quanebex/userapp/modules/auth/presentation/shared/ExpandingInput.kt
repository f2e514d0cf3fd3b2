/*
 * Renders the auth screens' collapsible input rows, each a tappable header that opens a body
 * holding either a text field or a birthday date picker. ExpandingInputLayout walks the items,
 * wraps each one in ExpandingInput and puts a labelled divider between rows. ExpandingInput draws
 * the header through ClickableComponent and animates the body in or out from item.expanded. This
 * code never sets expanded itself: a header tap only calls the item's own change callback with its
 * current value, so the open or closed state changes only if that callback updates it.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.BirthdayDatePicker
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import icons.collapseIcon
import icons.expandIcon
import model.DatePickerItem
import model.InputItem
import java.util.Locale

/**
 * Header of one row: the title takes all leftover width, so the expand or collapse icon is pushed
 * to the right edge.
 */
@Composable
fun ClickableComponent(
    item: InputItem,
    onClick: () -> Unit
) {
    // toggleable reads item.expanded for its checked state but throws away the new value it is
    // given and just calls onClick, so what the header shows always follows item.expanded on the
    // next recomposition.
    Box(
        modifier = Modifier
            .toggleable(
                value = item.expanded,
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onValueChange = { onClick() }
            )
            .padding(12.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.title,
                modifier = Modifier
                    .weight(1f),
                style = MaterialTheme.typography.h6
            )
            // The icon has no content description, so it carries no label of its own; the title
            // text is the only text in the header.
            Icon(
                imageVector = if (item.expanded) {
                    collapseIcon()
                } else {
                    expandIcon()
                },
                contentDescription = null
            )
        }
    }
}

@Composable
fun ExpandingInput(
    item: InputItem,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
    ) {
        ClickableComponent(item = item, onClick = onClick)
        // The body is composed only while item.expanded is true, growing and shrinking in height
        // as it appears and disappears.
        AnimatedVisibility(
            visible = item.expanded,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
            ) {
                // The subtitle row appears only when subtitle is non-null, and the info icon
                // inside it only when info is non-null; tapping the icon runs info.onClick.
                item.subtitle?.let { subtitle ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = subtitle,
                            style = MaterialTheme.typography.body1
                        )
                        item.info?.let { info ->
                            Image(
                                painter = painterResource(R.drawable.ic_info_circle_fill),
                                contentDescription = info.description,
                                modifier = Modifier
                                    .clickable(onClick = info.onClick)
                                    .padding(
                                        horizontal = currentAppDimens().spacing.small,
                                        vertical = currentAppDimens().spacing.extraSmall
                                    )
                            )
                        }
                    }
                }
                // Items that are neither of these two types get only the subtitle row in their
                // body.
                when (item) {
                    is AuthTextFieldItem -> {
                        // The error is also gated on expanded, so during the shrink animation,
                        // when expanded is already false but the body is still drawn, the error is
                        // hidden while the row collapses.
                        InputTextField(
                            value = item.value,
                            onValueChange = item.onValueChange,
                            label = item.title,
                            placeholder = item.placeholder,
                            isError = item.isError && item.expanded,
                            error = item.errorText
                        )
                    }
                    is DatePickerItem -> {
                        // Same gating as the text field: the label is errorText only while the
                        // item has an error and is expanded, otherwise null.
                        BirthdayDatePicker(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = currentAppDimens().spacing.large),
                            date = item.date,
                            onDateSelected = item.onDateSelected,
                            label = if (item.isError && item.expanded) item.errorText else null
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ExpandingInputDivider(
    hidden: Boolean = false
) {
    // A 1dp full-width line centred in the box, with the uppercase label drawn on top of it in a
    // pill of the same divider colour.
    Box(contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.Center)
                .background(LocalExtendedColors.current.divider)
        )
        // Hiding uses alpha 0 instead of leaving the label out, so a hidden divider keeps exactly
        // the same height and spacing as a visible one.
        Text(
            text = stringResource(R.string.expanding_input_divider_text).uppercase(Locale.getDefault()),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button,
            modifier = Modifier
                .alpha(if (hidden) 0f else 1f)
                .align(Alignment.Center)
                .background(LocalExtendedColors.current.divider, CircleShape)
                .padding(currentAppDimens().spacing.medium)
        )
    }
}

/**
 * An empty list renders an empty Column with no dividers.
 */
@Composable
fun ExpandingInputLayout(
    items: List<InputItem> = emptyList()
) {
    Column {
        items.forEach { item ->
            // An invisible divider above the first item keeps the spacing even
            if (item == items.first()) {
                ExpandingInputDivider(hidden = true)
            }
            // remember is keyed on item, so the lambda is rebuilt when the item changes; it passes
            // back the current value, e.g. a text field holding "abc" calls onValueChange("abc").
            val onClick = remember(item) {
                {
                    when (item) {
                        is AuthTextFieldItem ->
                            item.onValueChange(item.value)

                        is DatePickerItem ->
                            item.onDateSelected(item.date)
                    }
                }
            }
            ExpandingInput(item = item, onClick = onClick)
            // With three items the dividers run hidden, item, shown, item, shown, item, hidden, so
            // visible labels appear only between rows.
            ExpandingInputDivider(
                hidden = item == items.last()
            )
        }
    }
}
