package com.norvorio.oblania.players.mediamode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings

// Localized "Replace" label used as row content.
val ReplaceLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = getLocalizedString(SdkStrings, LocalizationKey.ActionReplace),
        fontSize = 17.sp,
    )
}

// Second instance of the same "Replace" label content.
val ReplaceLabel2: @Composable RowScope.() -> Unit = {
    Text(
        text = getLocalizedString(SdkStrings, LocalizationKey.ActionReplace),
        fontSize = 17.sp,
    )
}
