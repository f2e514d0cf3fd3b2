/*
 * Draws a trailing icon in a row, vertically centred with small horizontal padding: an arrow when
 * the service is available, a lock when not.
 */
package com.quanebex.userapp.modules.coaching

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens

private class ServiceArrowIcon(
    private val available: Boolean,
) : Function3<RowScope, Composer, Int, Unit> {

    @Composable
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        with(scope) {
            // Color.Unspecified leaves each drawable in its own colours, unlike the header's lock,
            // which is tinted gray; a null contentDescription keeps the icon out of screen-reader
            // output.
            Icon(
                modifier = Modifier.align(Alignment.CenterVertically)
                    .padding(horizontal = currentAppDimens().spacing.small),
                painter = painterResource(
                    id = if (available) {
                        R.drawable.ic_right_arrow
                    } else {
                        R.drawable.ic_lock_simple
                    },
                ),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }
    }
}
