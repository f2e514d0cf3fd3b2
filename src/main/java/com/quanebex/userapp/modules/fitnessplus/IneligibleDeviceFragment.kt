package com.quanebex.userapp.modules.fitnessplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.injection.ui.InjectableFragment
import web.openUrl
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.closeIconM3
import com.quanebex.userapp.shared.components.createComposeView
import com.quanebex.userapp.shared.components.fragmentNavBackIconM3WithAction
import com.quanebex.userapp.shared.theme.ThemeM3

/**
 * Fragment shown when the device is not eligible.
 */
class IneligibleDeviceFragment : InjectableFragment() {

    /**
     * Scoped to this fragment, so the event stream lives and ends with it.
     */
    private val viewModel by viewModels<IneligibleDeviceViewModel>()

    override fun getTitle(): String = "Newton Ineligible Device"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Events are collected only while the view is at least STARTED, so navigation and URL
        // opening never run while the fragment is stopped in the background.
        launchOnLifecycleState(state = Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    is IneligibleDeviceViewModel.UiEvent.NavigateBack ->
                        NavHostFragment.findNavController(this@IneligibleDeviceFragment).navigateUp()
                    is IneligibleDeviceViewModel.UiEvent.Info -> inflater.context.openUrl(it.url)
                }
            }
        }

        // The whole screen is rendered with Compose inside a single view, so no XML layout is
        // inflated.
        return inflater.context.createComposeView().apply {
            setContent {
                // The screen is forced to the light theme regardless of the system dark-mode
                // setting.
                ThemeM3(darkTheme = false) {
                    IneligibleDeviceScreen(topAppBarIcon = {
                        fragmentNavBackIconM3WithAction { closeIconM3() }
                    }, viewModel = viewModel)
                }
            }
        }
    }
}
