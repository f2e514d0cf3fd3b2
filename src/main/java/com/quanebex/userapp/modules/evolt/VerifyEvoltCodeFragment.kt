/*
 * Shows the EVolt code verification screen as Compose content inside a fragment, with one view
 * model driving both the UI and navigation. While the fragment's lifecycle allows it, the fragment
 * collects the view model's shared events and navigates to the scan result list when a Verified
 * effect arrives. The Compose tree draws the screen with a back icon and adds three popups that
 * read their state from the same view model.
 */
package com.quanebex.userapp.modules.evolt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.evolt.components.showGenericErrorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import com.quanebex.userapp.modules.evolt.VerifyEvoltCodeViewModel.Effect.Verified
import app.injection.ui.InjectableFragment

class VerifyEvoltCodeFragment : InjectableFragment() {

    /**
     * viewModels() ties the instance to this fragment, so the event collector and the Compose
     * content work with the same view model.
     */
    private val viewModel: VerifyEvoltCodeViewModel by viewModels()

    override fun getScreenName(): String = "EVolt Confirmation Code"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Move on to the scan results once the code has been verified
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                // Only Verified leads to navigation; this collector takes any other event and does
                // nothing with it.
                when (it) {
                    is Verified -> navigateToWithOptions(ActionOnlyNavDirections(R.id.action_verifyEvoltAccountFragment_to_evoltScanResultListFragment), null)
                    else -> Unit
                }
            }
        }

        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    VerifyEvoltCodeScreen(viewModel = viewModel) {
                        fragmentNavBackIconWithAction(fragment = this@VerifyEvoltCodeFragment)
                    }

                    // The popups are placed after the screen inside the same theme block and share
                    // its view model.
                    Invalid2FAPopup(viewModel)
                    NoAccountMatchPopup(viewModel)
                    // The generic error popup gets the current server-error value and uses
                    // closePopup as its dismiss action.
                    showGenericErrorPopup(viewModel::closePopup, viewModel.showServerError.value)
                }
            }
        }
    }
}
