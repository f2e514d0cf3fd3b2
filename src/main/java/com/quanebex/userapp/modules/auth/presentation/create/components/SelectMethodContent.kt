/*
 * Draws a grid of auth method cards and reports taps on cards that are not selected.
 * SelectMethodContent picks a card size from the screen width and lays the list out in an adaptive
 * grid. It passes each entry's method and selected flag to MethodTypeItem. MethodTypeItem gives a
 * selected card a thicker border and a tinted icon and no click handler, and makes the other cards
 * clickable so they call onSelect with their method type.
 */
package com.quanebex.userapp.modules.auth.presentation.create.components

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import authmethod.MethodType
import authmethod.SelectableMethod
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import designsystem.label

/**
 * This composable keeps no selection state of its own and only forwards taps, so the caller must
 * change the selected flags in methods for the highlight to move.
 */
@Composable
fun <Type : MethodType> SelectMethodContent(
    methods: List<SelectableMethod<Type>>,
    onSelect: (Type) -> Unit,
) {
    // Narrow screens get smaller items
    val (width, height) = if(LocalConfiguration.current.screenWidthDp < 400) 100.dp to 150.dp else 120.dp to 180.dp
    // GridCells.Adaptive(150.dp) fits as many columns of at least 150dp as the width allows; for
    // example, 360dp gives two columns of 180dp each.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(150.dp),
        // Bounded by the screen's height: the auth screens hold it in a scrolling column, where a lazy grid may not
        // be measured with an unbounded height.
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = LocalConfiguration.current.screenHeightDp.dp)
            .padding(top = currentAppDimens().spacing.regular),
        verticalArrangement =  Arrangement.SpaceBetween,
        horizontalArrangement = Arrangement.End
    ) {
        // Every card uses the same width and height chosen from the screen width.
        items(methods) {
            MethodTypeItem(
                width = width,
                height = height,
                methodType = it.method,
                selected = it.selected,
                onSelect = onSelect
            )
        }
    }
}

/**
 * onSelect defaults to a no-op, so a card built without it still shows a ripple on tap but reports
 * nothing.
 */
@Composable
fun <Type : MethodType> MethodTypeItem(
    width: Dp,
    height: Dp,
    methodType: Type,
    selected: Boolean,
    onSelect: (Type) -> Unit = {},
) {
    val context = LocalContext.current
    val methodTypeName = stringResource(methodType.nameResId)
    // A selected card gets no clickable modifier, so tapping the current method cannot fire
    // onSelect again.
    val modifier =
        if (selected) {
            Modifier
                .sizeIn(width, height)
                .semantics {
                    // context.getString is used here because the semantics lambda is not
                    // composable, so stringResource cannot be called inside it.
                    stateDescription =
                        context.getString(R.string.auth_select_method_selected, methodTypeName)
                }
        } else {
            Modifier
                .sizeIn(width, height)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClickLabel = stringResource(R.string.select),
                ) {
                    // The callback receives this card's own method type, which the caller can use
                    // to mark it selected.
                    onSelect(methodType)
                }
                .semantics {
                    stateDescription =
                        context.getString(R.string.auth_select_method_unselected, methodTypeName)
                }
        }
    // A selected card gets a 2dp onSurface border, and any other card gets a 1dp border in the
    // theme's border color.
    val border =
        BorderStroke(
            if (selected) 2.dp else 1.dp,
            if (selected) MaterialTheme.colors.onSurface else LocalExtendedColors.current.border,
        )
    // sizeIn sets only minimums, so a card can grow beyond width by height if its image or label
    // needs more room.
    Surface(
        modifier = modifier,
        border = border,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(methodType.iconResId),
                contentDescription = null,
                modifier = Modifier.padding(top = currentAppDimens().spacing.regular),
                colorFilter = if (selected) ColorFilter.tint(MaterialTheme.colors.onSurface) else null,
            )
            Text(
                text = stringResource(methodType.nameResId),
                modifier = Modifier.padding(bottom = currentAppDimens().spacing.regular),
                style = MaterialTheme.typography.label,
            )
        }
    }
}
