/*
 * Holds the content blocks for the connect-account screen as composable lambdas stored on a
 * singleton object, so each read returns the same instance. The ColumnScope blocks can only be
 * invoked inside a column, and the rest are plain composables. The two preview blocks render
 * ConnectEvoltAccountScreen itself, one with loading and legal text switched on and one with its
 * default arguments.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.closeIcon
import com.quanebex.userapp.shared.theme.LocalExtendedColors

internal object ConnectEvoltAccountComposables {
    val appBarLambda = @Composable { closeIcon() }
    val emptyContentLambda = @Composable {}

    val verifyAccountLambda =
        @Composable {
            Text(
                text = stringResource(id = R.string.evolt_verify_account),
            )
        }

    /**
     * The indicator fills the box, and the box fills the column space it receives, so the bar
     * stretches to whatever height and width the caller allows.
     */
    val progressLambda: @Composable ColumnScope.() -> Unit =
        {
            Box(modifier = Modifier.fillMaxSize()) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

    /**
     * The text color is read from LocalExtendedColors at composition, so it follows whichever
     * extended palette is currently provided.
     */
    val legalTextLambda: @Composable ColumnScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.evolt_legal),
                color = LocalExtendedColors.current.textColor,
                style = MaterialTheme.typography.caption,
            )
        }

    // Preview content: loading state
    val loadingPreviewLambda =
        @Composable {
            ConnectEvoltAccountScreen(isLoading = true, showLegalText = true)
        }

    // Preview content: default state
    val defaultPreviewLambda = @Composable { ConnectEvoltAccountScreen() }
}
