/*
 * Holds three fixed composable lambdas as JVM fields so callers share single instances: a close
 * icon, a title built from the account title string, and a 16sp save label that runs in a
 * RowScope.
 */
package com.quanebex.userapp.modules.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.closeIcon

object ComposableSingletonsAccountEditDialogFragmentKt {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        closeIcon()
    }

    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.account_title),
        )
    }

    @JvmField
    val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.account_save),
            fontSize = 16.sp,
        )
    }
}
