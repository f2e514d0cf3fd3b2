/*
 * Groups composable blocks for the scan result screen: the header, body and RowScope column blocks
 * draw nothing, while the preview renders EvoltScanResultScreen with defaults.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object EvoltScanResultComposables {
    val scanResultHeaderLambda = @Composable {}
    val scanResultBodyLambda = @Composable {}
    val scanResultColumnLambda: @Composable (RowScope.() -> Unit) = {}

    // Preview content with default arguments
    val scanResultPreviewLambda = @Composable { EvoltScanResultScreen() }
}
