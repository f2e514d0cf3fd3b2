/*
 * Hosts the session confirmation screen in a fragment by returning a ComposeView that renders
 * SessionConfirmationScreen inside UserAppTheme. The fragment and the screen share one view model:
 * the screen receives it directly, while the fragment collects its shared events and pops the back
 * stack when an Initial state arrives.
 */
package com.quanebex.userapp.modules.coaching.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

class SessionConfirmationFragment : InjectableFragment() {

    /**
     * viewModels() scopes the instance to this fragment, so it survives configuration changes and
     * is the same object handed to the screen below.
     */
    private val viewModel by viewModels<SessionConfirmationViewModel>()

    override fun getScreenName(): String {
        return "Session Confirmation"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // Only an Initial state triggers navigation here; any other emitted state is ignored
            // by this collector.
            viewModel.sharedEvents.collect { uiState ->
                if (uiState is SessionConfirmationViewModel.UiState.Initial) {
                    // Done leaves the confirmation for the screen the booking was made from.
                    findNavController().popBackStack()
                }
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    // The fragment's own view model is passed in so the screen's actions and this
                    // collector act on one instance.
                    SessionConfirmationScreen(viewModel = viewModel)
                }
            }
        }
    }
}
