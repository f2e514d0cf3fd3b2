/*
 * Keeps two composable lambdas as JVM static fields: one shows the connected apps title, and one
 * renders BrireNoScreen with a single connected entry of type GoogleFit and all other parameters
 * left at their defaults.
 */
package com.quanebex.userapp.modules.brireno

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import app.brireno.ConnectedStatus

/**
 * Holds composable lambdas as static fields so each is created once and reused instead of rebuilt
 * per recomposition; lambda_1 renders the title text.
 */
internal object ComposableSingletonsBrireNoFragmentKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Text(stringResource(R.string.connected_apps_title))
    }

    // Sample screen content with a single Google Fit entry
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        BrireNoScreen(
            apps = listOf(
                ConnectedApp(
                    ConnectedApp.Type.GoogleFit,
                    R.drawable.ic_google_fit,
                    R.string.connected_apps_google_fit,
                    ConnectedStatus.CONNECTED
                )
            )
        )
    }
}
