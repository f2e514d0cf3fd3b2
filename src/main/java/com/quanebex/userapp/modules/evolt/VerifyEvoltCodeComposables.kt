/*
 * Supplies the text blocks for the code verification step as stored composable lambdas, plus one
 * block that draws nothing and one that renders VerifyEvoltCodeScreen with default arguments.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal object VerifyEvoltCodeComposables {
    val emptyContentLambda = @Composable {}

    /**
     * uppercase() with no locale argument uses the invariant locale rather than the device one,
     * and the primary theme color is applied; the RowScope receiver limits use to rows.
     */
    val resendTextLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.evolt_resend).uppercase(),
                color = MaterialTheme.colors.primary,
            )
        }

    val enterCodeTextLambda =
        @Composable {
            Text(
                text = stringResource(id = R.string.evolt_enter_code),
            )
        }

    val pasteFromMailLambda =
        @Composable {
            Text(
                text = stringResource(id = R.string.evolt_paste_from_mail),
            )
        }

    val verifyEmptyLambda = @Composable { VerifyEvoltCodeScreen() }
}
