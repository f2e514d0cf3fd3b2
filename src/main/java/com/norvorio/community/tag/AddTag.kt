/*
 * Builds a fixed, non-interactive row that shows a small add icon followed by the localized
 * add-tag label. It is stored as a composable lambda so that another composable can take it as
 * slot content, and the row itself has no click handling or state.
 */
package com.norvorio.community.tag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import icons.addTagIcon
import textstyles.addTagLabelStyle

val addTagLambda: @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no content description, accessibility services treat the icon as decorative, so the
        // Text label alone describes the row.
        Icon(
            modifier = Modifier.size(16.dp),
            imageVector = addTagIcon(),
            contentDescription = null
        )
        Text(
            text = sdkString(LocalSdkStrings, key = LocalizationKey.AddTagBtnLabel),
            style = addTagLabelStyle()
        )
    }
}
