/*
 * Defines two identical composable lambdas in a lazy item scope, each drawing a 16 dp wide Spacer
 * (imported as Gap) as a horizontal gap.
 */
package com.norvorio.programenginesdk.fullplan

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer as Gap
import androidx.compose.foundation.lazy.LazyItemScope as ItemScope

internal val firstGap: @Composable ItemScope.() -> Unit = {
    Gap(Modifier.width(16.dp))
}

internal val secondGap: @Composable ItemScope.() -> Unit = {
    Gap(Modifier.width(16.dp))
}
