/*
 * Keeps four reusable composable lambdas as static JVM fields so callers share single instances:
 * an account title, a 16sp edit label, an upper-cased delete-confirm label and a cancel label. The
 * last three run in a RowScope.
 */
package com.quanebex.userapp.modules.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import java.util.Locale

object ComposableSingletonsAccountFragmentKt {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.account_title),
        )
    }

    @JvmField
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.account_edit),
            fontSize = 16.sp,
        )
    }

    /**
     * Upper-casing uses Locale.getDefault() each time this lambda composes, so the casing follows
     * the current device locale's rules.
     */
    @JvmField
    val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.account_delete_account_dialog_confirm_button).uppercase(Locale.getDefault()),
        )
    }

    @JvmField
    val `lambda-4`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cancel),
        )
    }
}
