/*
 * Hosts the selected-access-type Compose screen and connects it to its view model. While the
 * fragment is started, it collects two view-model flows: navigation events go to
 * NavigationCollector and add-pass events go to PassAddCollector. The wallet save launched by
 * PassAddCollector reports back through onActivityResult, which passes the outcome to the view
 * model. Back presses are also routed to the view model.
 */
package com.quanebex.userapp.modules.accesstype

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import accesstype.injection.AccessTypeFragmentBase
import com.quanebex.userapp.modules.api.apiservice.AccessTypeChoice
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.createComposeView
import com.quanebex.userapp.shared.components.fragmentNavBackIcon
import com.quanebex.userapp.shared.theme.UserAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.AppLogger

@AndroidEntryPoint
class SelectedAccessTypeFragment : AccessTypeFragmentBase() {

    /**
     * This property is public so PassAddCollector can reach walletClient. Hilt fills it during
     * injection, and reading it before that throws.
     */
    @Inject
    lateinit var passesManager: PassesManager

    private val viewModel: SelectedAccessTypeViewModel by viewModels()

    override fun getScreenName() = "Selected Access Type"

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Result of the add-pass request
            15 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> viewModel.onPassAdded()
                    Activity.RESULT_CANCELED -> viewModel.onPassAddCancelled()

                    // Result code 2 is handled as an error whose message comes from the intent
                    // extra. If data is null, null is passed on.
                    2 -> {
                        viewModel.onAddPassError(data?.getStringExtra("extra_api_error_message"))

                    }

                    else -> {
                        // Any result code not matched above is logged and reported as an unknown
                        // error.
                        AppLogger.log("Access Pass: onPassAddUnknownError")
                        viewModel.onAddPassUnknownError()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collect navigation events

        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // The collector holds the fragment so that navigation runs against this fragment's
            // NavController.
            viewModel.sharedEvents.collect(NavigationCollector(this@SelectedAccessTypeFragment))
        }

        launchOnLifecycleState(Lifecycle.State.STARTED){
            viewModel.passAddEvents.collect(PassAddCollector(this@SelectedAccessTypeFragment))
        }

        //  On back-press, either save MAYBE_LATER or emit a navigation event for the current flow
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is enabled from the start and tied to viewLifecycleOwner. Back
                    // therefore never pops directly while the view exists. Instead it either saves
                    // MAYBE_LATER or navigates to the navFlow's origin.
                    if (viewModel.isMaybeLater) viewModel.updatePreferredAccessType(AccessTypeChoice.MAYBE_LATER)
                    else viewModel.coordinate(SelectedAccessTypeViewModel.NavigationEvent.Navigate(viewModel.navFlow))
                }
            }
        )

        // The content reads screenState and popupType from the view model. Popup confirm and close
        // clicks go back to the view model's handlers.
        return createComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    //  1) Show a “please wait...” overlay if busy
                    ProgressDialog(visible = viewModel.screenState == SelectedAccessTypeViewModel.State.BUSY)

                    //  2) Show the current popup, if any
                    ShowDialog(
                        popupType = viewModel.popupType.value,
                        onPopupOkClick = viewModel::onPopupConfirmClick,
                        onPopupDismissed = viewModel::onPopupCloseClick
                    )

                    //  3) Show internet‐connection error dialog if offline
                    ShowInternetConnectionErrorDialog(viewModel = viewModel)

                    //  4) The main screen with a back-icon header
                    SelectedAccessTypeScreen(
                        header = { fragmentNavBackIcon() },
                        viewModel = viewModel
                    )
                }
            }
        }
    }
}
