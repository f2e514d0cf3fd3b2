/*
 * Shows the libraries screen as Compose content inside a fragment and turns the view model's
 * ShowLicenses events into navigation to a license destination. The route and the event collector
 * use the same view model, so actions in the UI come back here as events.
 */
package com.quanebex.userapp.modules.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import navigation.LicenseDestination

class LibrariesFragment : InjectableFragment() {
    private val viewModelLazy by viewModels<LibrariesViewModel>()

    override fun getScreenName(): String = "Libraries"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // Only ShowLicenses leads to navigation. Any other event type falls through the empty
            // else branch and is dropped.
            viewModelLazy.sharedEvents.collect { event ->
                when (event) {
                    is LibrariesViewModel.LibrariesEvent.ShowLicenses -> {
                        // The event's text goes into the destination unchanged.
                        val destination = LicenseDestination(event.text)
                        // Passing null navOptions uses the default navigation behaviour.
                        navigateToWithOptions(
                            fragment = this@LibrariesFragment,
                            destination = destination,
                            navOptions = null
                        )
                    }
                    else -> {}
                }
            }
        }
        return ComposeView(inflater.context).also { composeView ->
            composeView.setContent {
                UserAppTheme {
                    // The route gets the fragment's own view model, which is the one whose events
                    // are collected above.
                    LibrariesRoute(viewModel = viewModelLazy)
                }
            }
        }
    }
}
