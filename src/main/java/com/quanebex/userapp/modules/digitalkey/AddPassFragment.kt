/*
 * Hosts the add-digital-key screen as a Compose view and wires it to AddPassViewModel. Once the
 * fragment reaches STARTED it runs two collectors: one for navigation events, and one for UI
 * events that can open the pass's save link for request code 15. onActivityResult turns the
 * returned result code into a view model callback. The composables below read view model state, so
 * each change redraws the screen.
 */
package com.quanebex.userapp.modules.digitalkey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.shared.components.CommonAlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import screens.AddPassArgs
import screens.BaseScreenFragment

@AndroidEntryPoint
open class AddPassFragment : BaseScreenFragment() {
    override val screenType: Int = 3
    override val screenName: String = "Access Pass Prompt"
    /**
     * onViewCreated reports this screen itself, with the flow name taken from the nav arguments.
     */
    override val isTrackingEnabled: Boolean = false
    override val hasBackNavigation: Boolean = true

    /**
     * Fragment-scoped, so the composables, both collectors and onActivityResult all talk to the
     * same view model instance.
     */
    val viewModel by viewModels<AddPassViewModel>()
    private val navArgs by navArgs<AddPassArgs>()

    @Inject
    lateinit var passesManager: PassesManager

    // Listens to navigation event from viewModel and triggers accordingly
    open suspend fun setupNavigation() {
        // The collector gets the fragment so it can act on it for each navigation event.
        viewModel.sharedEvents.collect(AddPassNavigationCollector<AddPassViewModel.Navigation>(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each collect runs in its own launch, because a single block would not reach the second
        // collect until the first flow completed.
        launchOnLifecycleState(Lifecycle.State.STARTED) { setupNavigation() }
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.uiEvents.collect(PassEventCollector(this@AddPassFragment))
        }
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    ShowInternetConnectionErrorDialog(viewModel = viewModel)
                    AddDigitalKeyScreen(viewModel = viewModel)
                }
            }
        }
    }

    // Forwards the result of the wallet save request to the view model
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 15 is the one PassEventCollector uses when it opens the save link; results
        // for other request codes only reach super.
        when (requestCode) {
            15 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> viewModel.onPassAdded()

                    // Result code 2 is treated as an API error. The message is null when no data
                    // or no such extra comes back.
                    2 -> {
                        viewModel.onPassAddError(data?.getStringExtra("extra_api_error_message"))
                    }

                    Activity.RESULT_CANCELED -> {
                        viewModel.onPassAddCancelled()
                    }

                    else -> {
                        // Any other result code, for example one greater than 2, is reported as an
                        // unknown error.
                        viewModel.onPassAddUnknownError()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(
            screenName,
            IAnalytics.ScreenProps.DigitalKeyProps(navArgs.flow.flowName)
        )
    }
}

/**
 * Add-digital-key screen bound to its view model: snackbars for failed or cancelled saves, the
 * error popup, and the busy state while a pass is generated or being added.
 */
@Composable
fun AddDigitalKeyScreen(viewModel: AddPassViewModel) {
    // remember keeps one host across recompositions, so snackbars raised by the effect appear in
    // the host the screen shows.
    val snackbarHostState = remember { SnackbarHostState() }
    val resources = LocalContext.current.resources
    // Keyed on the uiEvents instance, the effect restarts only if that flow object changes, and it
    // is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel.uiEvents) {
        AddDigitalKeyScreenEffect(viewModel, snackbarHostState, resources)()
    }
    // Busy is forced while the state is BUSY; otherwise it follows the loading flag.
    val isBusy = viewModel.state.value == AddPassViewModel.State.BUSY || viewModel.isLoadingPass.value
    // This passes plain values and handler callbacks to the stateless overload. The plan flag is
    // true only for NavigationFlow.PLAN.
    AddDigitalKeyScreen(
        viewModel.popupType.value,
        AddPassPopupConfirmHandler(viewModel)::invoke,
        AddPassPopupCloseHandler(viewModel)::invoke,
        viewModel.navigationFlow == NavigationFlow.PLAN,
        snackbarHostState,
        isBusy,
        AddPassAddHandler(viewModel)::invoke,
        AddPassSkipHandler(viewModel)::invoke,
        viewModel.passState.collectAsState().value.nfcState,
    )
}

/**
 * Shows the internet error dialog only while showNoInternet is true; both buttons just hide it.
 */
@Composable
fun ShowInternetConnectionErrorDialog(viewModel: AddPassViewModel) {
    // Reading the state value here makes the dialog appear or vanish on recomposition when the
    // flag flips.
    if (viewModel.showNoInternet.value) {
        CommonAlertDialog(
            title = stringResource(R.string.session_full_dialog_title),
            text = stringResource(R.string.error_internet_connection),
            confirmText = stringResource(R.string.ok),
            onConfirm = ConfirmInternetConnectionErrorHandler(viewModel)::invoke,
            onDismissRequest = ConfirmInternetConnectionErrorPopupHandler(viewModel)::invoke,
        )
    }
}
