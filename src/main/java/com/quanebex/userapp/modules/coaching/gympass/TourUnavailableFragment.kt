/*
 * Shows the tour-unavailable screen as a sheet fragment. It draws the Compose screen bound to its
 * view model and listens to that view model's shared events. When a Done event arrives, it leaves
 * the screen by navigating up.
 */
package com.quanebex.userapp.modules.coaching.gympass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.injection.ui.InjectableSheetFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

class TourUnavailableFragment : InjectableSheetFragment() {
    override fun getScreenName(): String = "No Book A Tour"
    private val viewModel: TourUnavailableViewModel by viewModels()
    override fun getState(): Int = 3

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The event collector is registered in onCreateView, before the view exists, and is tied
        // to the STARTED lifecycle state through the shared helper.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    is TourUnavailableViewModel.UiEvent.Done -> NavHostFragment.findNavController(this@TourUnavailableFragment).navigateUp()
                }
            }
        }
        // A ComposeView built from the inflater's context is the fragment's whole view; the
        // container argument is never used.
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    TourUnavailableScreen(viewModel)
                }
            }
        }
    }
}
