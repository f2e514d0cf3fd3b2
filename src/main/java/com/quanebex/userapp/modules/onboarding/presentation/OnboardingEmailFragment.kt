/*
 * Hosts a Compose email onboarding screen and turns the view model's one-off events into a
 * fragment result followed by a back navigation. The ComposeView renders the screen and a
 * saving-error dialog from the same view model. A coroutine started through launchOnLifecycleState
 * with STARTED collects the shared events. Back reports "cancel" and Continue reports "success"
 * under "REQUEST_EMAIL_KEY", so the caller must read "result_save_email" from that key.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

class OnboardingEmailFragment : InjectableFragment() {
    override fun getScreenName() = "Onboarding Email"

    /**
     * Fragment-scoped, so both composables and the event collector work on one view model
     * instance.
     */
    private val viewModelDelegate by viewModels<OnboardingEmailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Handle shared events
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelDelegate.sharedEvents.collect { event ->
                when (event) {
                    OnboardingEmailViewModel.Event.Back -> {
                        // Set on the parent fragment manager before navigating up, so a listener
                        // registered there under this key receives the outcome.
                        parentFragmentManager.setFragmentResult(
                            "REQUEST_EMAIL_KEY",
                            bundleOf("result_save_email" to "cancel")
                        )
                        findNavController().navigateUp()
                    }

                    OnboardingEmailViewModel.Event.Continue -> {
                        parentFragmentManager.setFragmentResult(
                            "REQUEST_EMAIL_KEY",
                            bundleOf("result_save_email" to "success")
                        )
                        findNavController().navigateUp()
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    OnboardingEmailScreen(viewModelDelegate)
                    SavingEmailErrorDialogView(viewModelDelegate)
                }
            }
        }
    }
}
