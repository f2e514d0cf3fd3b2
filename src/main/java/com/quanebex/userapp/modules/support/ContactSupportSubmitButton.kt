/*
 * Draws a full-width Submit button as a callable object that holds its click callback and enabled
 * flag. Invoking it inside composition draws one primary button in theme colors.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.appColors
import com.quanebex.userapp.shared.theme.themeTokens

/**
 * Full-width submit button, inset by the xxs spacing on its left, right and bottom.
 */
private class ContactSupportSubmitButton(
    private val onSubmitClick: () -> Unit,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        val onSubmitClick = onSubmitClick
        val enabled = enabled
        // The four colors go to buttonColors by position: background, content, disabled
        // background, then disabled content. A disabled button therefore has an onSubtleAccentFill
        // background and disabledFill text. Because the padding comes after fillMaxWidth, the
        // button is inset by xxs on each side.
        primaryButton(
            text     = stringResource(R.string.submit),
            modifier = Modifier.fillMaxWidth().padding(horizontal = themeTokens.space.xxs
            ).padding(bottom = themeTokens.space.xxs),
            onClick  = onSubmitClick,
            enabled  = enabled,
            colors   = ButtonDefaults.buttonColors(MaterialTheme.colors.secondary, MaterialTheme.colors.onSecondary, appColors.onSubtleAccentFill, appColors.disabledFill
            ),
        )
    }
}
