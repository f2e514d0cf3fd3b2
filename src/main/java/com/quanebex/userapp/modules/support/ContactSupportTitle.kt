/*
 * Draws a one-line title whose string resource depends on one flag fixed at construction. The
 * instance is invoked like a composable function.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

/**
 * Title text. True selects support_title, and false selects support_form_title.
 */
private class ContactSupportTitle(
    private val hasForm: Boolean,
) {
    @Composable
    operator fun invoke() {
        Text(
            text  = stringResource(if (hasForm) R.string.support_title else R.string.support_form_title),
        )
    }
}
