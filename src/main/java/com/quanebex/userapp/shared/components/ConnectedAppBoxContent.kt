/*
 * Composable slot content that renders ConnectedAppBox with the stored modifier, title, app and
 * enabled flag. A null app is passed through unchanged, and the invoke parameters are never read.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.runtime.Composer
import com.quanebex.userapp.modules.brireno.ConnectedApp
import i0.d0_2

internal class ConnectedAppBoxContent(
    private val modifier: d0_2,
    private val title: String,
    private val app: ConnectedApp?,
    private val enabled: Boolean
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        ConnectedAppBox(
            modifier = modifier,
            title = title,
            app = app,
            enabled = enabled
        )
    }
}
