/*
 * Wraps the support screen's title string in a composable lambda.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal val supportTitleContent: @Composable () -> Unit = {
  Text(text = stringResource(R.string.support_title))
}
