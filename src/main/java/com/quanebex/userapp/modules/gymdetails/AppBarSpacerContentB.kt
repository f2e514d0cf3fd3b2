/*
 * Fills this lazy list item by calling addAppBarSpacer and adding no other content.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.AppBarSpacerContentB() {
    addAppBarSpacer()
}
