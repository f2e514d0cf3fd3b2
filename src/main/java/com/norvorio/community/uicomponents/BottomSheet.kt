/*
 * Wraps screen content in a Material modal bottom sheet with fixed styling. The sheet starts
 * hidden unless the caller passes its own state, which is also how the caller shows or hides it.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(
    ExperimentalMaterialApi::class
)
@Composable
fun CommunityBottomSheet(
    modifier: Modifier = Modifier,
    state: ModalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden
    ),
    sheetContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit
){
    // The top corners are rounded by 16 pixels and the bottom corners stay square, and the
    // background follows the theme's surface colour.
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        modifier = modifier,
        sheetState = state,
        sheetShape = RoundedCornerShape(
            topStart = 16f,
            topEnd = 16f,
            bottomStart = 0f,
            bottomEnd = 0f
        ),
        sheetBackgroundColor = MaterialTheme.colors.surface,
        content = content
    )
}
