/*
 * Places the given composable inside transparentAppBar with the up action hidden and titleRes
 * passed as 0.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.transparentAppBar

internal class TransparentAppBarContent(
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        transparentAppBar(showUpAction = false, titleRes = 0, content = content)
    }
}
