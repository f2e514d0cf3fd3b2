/*
 * Keeps list content blocks as fields on one object: the footer, empty and RowScope column blocks
 * render nothing, and only the title block draws text.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal object EvoltScanResultListComposables {
    val listFooterLambda = @Composable {}
    val listEmptyLambda = @Composable {}

    val listTitleTextLambda =
        @Composable {
            Text(
                text = stringResource(id = R.string.evolt_body_scan_results),
            )
        }
    /**
     * The RowScope receiver means this block can only be invoked inside a Row.
     */
    val listColumnLambda: @Composable (RowScope.() -> Unit) = {}
}
