/*
 * Adapts addAppBarSpacer into a row-receiver composable function object, ignoring the RowScope
 * argument.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

private class AppBarSpacerLambda : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        addAppBarSpacer()
    }
}
