/*
 * Supplies a composable content lambda that shows the string for LocalizationKey.ActionDone from
 * SdkStrings, padded 12 dp top and bottom.
 */
package com.norvorio.oblania.players

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import i0.d0_2

/**
 * The lambda sits in an object property, so every reference reads the same single instance.
 */
object OblaNiaBottomSheetKt {
    val content: @Composable (d0_2) -> Unit = { scope ->
        Text(
            text = getLocalizedString(SdkStrings, LocalizationKey.ActionDone),
            modifier = Modifier.padding(vertical = 12.dp)
        )
    }
}
