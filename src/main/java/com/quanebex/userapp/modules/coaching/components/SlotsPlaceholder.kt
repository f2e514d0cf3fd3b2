/*
 * Stands in for the time slot grid with a fixed three-by-three set of grey rounded blocks. Each
 * block is 100dp by 40dp with 6dp of padding on every side, so a row takes 3 × 112 = 336dp of
 * width and the three rows 3 × 52 = 156dp of height.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.shared.theme.LocalExtendedColors

/** Grey blocks in place of the time slot buttons while there is nothing to show. */
@Composable
fun SlotsPlaceholder(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        repeat(3) {
            Row {
                repeat(3) {
                    // The background is applied after the padding, so the 6dp stays unpainted and
                    // neighbouring blocks are 12dp apart.
                    Spacer(
                        Modifier
                            .padding(6.dp)
                            .width(100.dp)
                            .height(40.dp)
                            .background(LocalExtendedColors.current.neutralBackground, MaterialTheme.shapes.small)
                    )
                }
            }
        }
    }
}
