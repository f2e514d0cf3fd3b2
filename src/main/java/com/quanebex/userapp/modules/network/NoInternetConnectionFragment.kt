/*
 * Shows the no-connection screen during start-up and moves on once the start-up view model reports
 * an outcome. The fragment collects the view model's shared events and maps each one to a
 * navigation action. The Compose screen reads the same view model's state and sends retries to it.
 * A retry therefore leads to navigation only through an emitted event, never directly from the
 * button.
 */
package com.quanebex.userapp.modules.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivityViewModel
import com.quanebex.userapp.StartupActivityViewModel.UiEvent
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.theme.UserAppTheme
import timber.log.Timber

/**
 * A fragment that is responsible for notifying the user that the
 * network is unreachable and provides a way to retry. This is used in
 * [app start-up logic][com.quanebex.userapp.StartupActivityViewModel].
 */
class NoInternetConnectionFragment : InjectableFragment() {
    /**
     * Obtained with viewModels(), so the instance is scoped to this fragment. The event collector
     * and the Compose screen below share it, which is what lets a retry from the screen produce
     * events that this fragment receives.
     */
    private val viewModel: StartupActivityViewModel by viewModels()
    override fun getScreenName() = "No Internet Connection"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collection is registered before the view is returned and is tied to the STARTED
        // lifecycle state through the shared helper, so navigation is driven by events rather than
        // by the view itself.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents
                .collect { event ->
                    when (event) {
                        is UiEvent.PhoneFound -> {
                            // Both phone outcomes count as the start of account creation and
                            // differ only in destination: birthdate verification when the phone is
                            // found, member determination when it is not.
                            analytics.logEvent(IAnalytics.Event.AccountCreationStarted)
                            navigateTo(
                                NoInternetConnectionFragmentDirections
                                    .actionNoInternetConnectionFragmentToCreateVerifyBirthdateFragment()
                            )
                        }

                        is UiEvent.PhoneNotFound -> {
                            analytics.logEvent(IAnalytics.Event.AccountCreationStarted)
                            navigateTo(
                                NoInternetConnectionFragmentDirections
                                    .actionNoInternetConnectionFragmentToCreateMemberDeterminationFragment()
                            )
                        }

                        is UiEvent.Authenticated -> {
                            Timber.e("Starting Home")
                            analytics.logEvent(IAnalytics.Event.Login)
                            val user = event.user
                            // A user whose weight is unset is sent to onboarding, and everyone
                            // else goes straight home. Popping up to startup_graph inclusively
                            // removes this fragment and the rest of the start-up graph from the
                            // back stack, so pressing back in onboarding cannot return to this
                            // screen.
                            if (user.isWeightUnset) {
                                // Leave the whole start-up graph behind when entering onboarding
                                findNavController().navigate(
                                    R.id.action_noInternetConnectionFragment_to_onboarding_graph,
                                    Bundle(),
                                    NavOptions.Builder()
                                        .setLaunchSingleTop(false)
                                        .setPopUpTo(R.id.startup_graph, true)
                                        .build()
                                )
                            } else {
                                navigateTo(NoInternetConnectionFragmentDirections.actionNoInternetConnectionFragmentToHomeFragment())
                            }
                        }

                        // Unauthenticated users go to the welcome screen. Any other event type
                        // falls through to the else branch and is ignored here.
                        UiEvent.Unauthenticated -> {
                            Timber.e("Starting Welcome")
                            navigateTo(NoInternetConnectionFragmentDirections.actionNoInternetConnectionFragmentToWelcomeFragment())
                        }

                        else -> Unit
                    }
                }
        }
        return ComposeView(inflater.context)
            .apply {
                // Disposes the composition when the view tree's lifecycle owner is destroyed,
                // which in a fragment follows the fragment's view lifecycle rather than window
                // detachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    UserAppTheme {
                        NoInternetConnectionScreen(viewModel)
                    }
                }
            }
    }
}
