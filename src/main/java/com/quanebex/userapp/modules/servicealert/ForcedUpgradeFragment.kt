/*
 * Shows a full-screen notice that the app must be upgraded, with a button that opens this app's
 * Play Store page. The fragment hosts a Compose screen bound to ForcedUpgradeViewModel, and the
 * button calls that view model. The fragment collects sharedEvents and turns StoreClicked into a
 * store intent, reporting any launch failure back to the view model. The screen watches
 * uiStateFlow and shows a snackbar when it holds OpenStoreError.
 */
package com.quanebex.userapp.modules.servicealert

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.tertiaryButtonStyled

class ForcedUpgradeFragment : InjectableFragment() {
    override fun getScreenName() = "Forced Upgrade"

    private val viewModelDelegate by viewModels<ForcedUpgradeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Event collection runs in its own coroutine tied to the STARTED lifecycle state, outside
        // the Compose tree, so the composable only forwards clicks.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelDelegate.sharedEvents.collect { it.consumeEvent() }
        }
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which for a
            // fragment follows its view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    ForcedUpgradeScreen(viewModelDelegate)
                }
            }
        }
    }

    private suspend fun ForcedUpgradeViewModel.Event.consumeEvent() {
        when (this) {
            is ForcedUpgradeViewModel.Event.StoreClicked ->
                try {
                    openStorePage()
                } catch (e: Exception) {
                    // Any exception, such as ActivityNotFoundException when the store app is
                    // missing, goes to the view model instead of crashing the screen.
                    viewModelDelegate.onOpenStoreErrorAppears()
                }
        }
    }

    // Opens this app's listing in the Play Store app.
    private fun openStorePage() {
        val uriBuilder = Uri.parse("https://play.google.com/store/apps/details")
            .buildUpon()
            .appendQueryParameter("id", requireContext().packageName)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uriBuilder.build()
        // Limiting the intent to the store package makes startActivity throw when that app is
        // absent, which leads into the catch in consumeEvent.
        intent.setPackage("com.android.vending")
        startActivity(intent)
    }
}

/**
 * The defaults let this content be drawn without a view model, with a fresh snackbar host and a
 * click that does nothing.
 */
@Composable
fun ForcedUpgradeContent(
    snackbar: SnackbarHostState = SnackbarHostState(),
    onStoreClicked: () -> Unit = {}
) {
    ServiceAlertScreen(
        state = snackbar,
        title = stringResource(R.string.forced_upgrade_title),
        message = stringResource(R.string.forced_upgrade_description),
        contentDescription = stringResource(R.string.forced_upgrade_content_description),
        colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
        extraContent = {
            tertiaryButtonStyled(
                text = stringResource(R.string.forced_upgrade_button),
                onClick = onStoreClicked
            )
        }
    )
}

@Composable
fun ForcedUpgradeScreen(viewModel: ForcedUpgradeViewModel) {
    val context = LocalContext.current
    // remember keeps one SnackbarHostState across recompositions, so the effect below and the
    // content share the same host.
    val snackbar = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar is dismissed, so later state values wait. The
    // collection restarts only if a different flow instance is passed.
    LaunchedEffect(viewModel.uiStateFlow) {
        viewModel.uiStateFlow.collect { value ->
            // Show the store opening error in a snackbar.
            if (value == ForcedUpgradeViewModel.UiState.OpenStoreError) {
                val snackbarText = context.resources.getString(R.string.forced_upgrade_error_store_opening)
                snackbar.showSnackbar(snackbarText)
            }
        }
    }

    ForcedUpgradeContent(
        snackbar = snackbar,
        onStoreClicked = viewModel::onStoreClicked
    )
}
