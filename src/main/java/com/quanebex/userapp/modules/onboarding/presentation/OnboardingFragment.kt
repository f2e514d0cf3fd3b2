/*
 * Hosts onboarding as a Compose screen and turns one-off events from OnboardingViewModel into
 * navigation, permission requests and Google Fit sign-in. Events are collected through
 * launchOnLifecycleState with STARTED, and each branch navigates, launches a request whose result
 * reports back to the view model, or calls continueOnboarding. Back presses are intercepted by a
 * callback until the view model emits ExitRequested; the callback is then disabled and the press
 * is replayed. Email changes from the email screen return through a fragment result listener
 * registered in onCreate.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import app.onboarding.mapping.OnboardingFragmentBase
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.components.navBackIcon
import com.quanebex.userapp.shared.permission.requestNotificationPermission
import com.quanebex.userapp.shared.theme.UserAppTheme

class OnboardingFragment : OnboardingFragmentBase() {

    override fun getScreenName() = "Onboarding"

    private val viewModel by viewModels<OnboardingViewModel>()

    /**
     * Constructed enabled, so back presses are captured from the first frame rather than leaving
     * onboarding.
     */
    private val backPressedCallback = OnboardingBackCallback(this)

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED. Sign-in runs only when no requested permission came
     * back false, so an empty result also proceeds; any single denial sets deniedState instead.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (!permissions.values.contains(false)) {
            googleFitWrapper.requestSignIn(this) { viewModel.onGoogleFitPermissionsGranted() }
        } else {
            viewModel.deniedState.value = true
        }
    }

    /**
     * The grant result is ignored: onboarding continues whether notifications were allowed or
     * refused.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            continueOnboarding()
        }

    /**
     * Must be assigned before any Google Fit event arrives, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleFitWrapper: GoogleFitWrapper

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 1 counts; cancelled results and other codes
        // fall through with no effect.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Google Fit authorization request
                1 -> {
                    viewModel.onGoogleFitPermissionsGranted()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this fragment as lifecycle owner, so the dispatcher drops the callback when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
        // The request key and bundle key must match what the email screen sets; a missing string
        // reaches onEmailSaved as null.
        setFragmentResultListener("REQUEST_EMAIL_KEY") { _, bundle ->
            val newEmail = bundle.getString("result_save_email")
            viewModel.onEmailSaved(newEmail)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.events.collect { event ->
                when (event) {
                    is OnboardingViewModel.OnboardingEvent.ExitRequested -> {
                        // Disabling first matters: with the callback still enabled, onBackPressed
                        // would call handleOnBackPressed again instead of leaving the screen.
                        backPressedCallback.isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    is OnboardingViewModel.OnboardingEvent.NavigateToEmail -> {
                        navigateTo(ActionOnlyNavDirections(R.id.action_onboardingFragment_to_onboardingEmailFragment))
                    }

                    is OnboardingViewModel.OnboardingEvent.NavigateHome -> {
                        val navController = requireActivity().findNavController(R.id.nav_host_fragment)

                        // The graph is replaced with startup_graph before navigating, so the
                        // global home action is resolved against that graph.
                        navController.setGraph(R.navigation.startup_graph)
                        navController.navigate(R.id.action_global_homeFragment)
                    }

                    is OnboardingViewModel.OnboardingEvent.RequestGoogleFitPermissions -> {
                        permissionsLauncher.launch(googleFitWrapper.androidPermissions.value)
                    }

                    is OnboardingViewModel.OnboardingEvent.RequestGoogleFitAuthorization -> {
                        googleFitWrapper.requestPermissions(
                            this@OnboardingFragment,
                            permissionsLauncher,
                            { viewModel.showGoogleFitPermissionsRationale() },
                            { viewModel.onGoogleFitPermissionsGranted() }
                        )
                    }

                    is OnboardingViewModel.OnboardingEvent.RequestNotificationPermission -> {
                        // Runtime notification permission exists only from API 33 (TIRAMISU);
                        // older devices continue straight away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestNotificationPermission(
                                this@OnboardingFragment,
                                notificationPermissionLauncher
                            ) { continueOnboarding() }
                        } else {
                            continueOnboarding()
                        }
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    OnboardingScreen(
                        {
                            // The back icon is offered only while the Google Fit rationale is
                            // showing, and pressing it asks the view model to go back.
                            navBackIcon(
                                canNavigateBack = { viewModel.showGoogleFitRationale.value },
                                onNavigateBack = {
                                    viewModel.onBackRequested()
                                }
                            )
                        },
                        viewModel
                    )
                    GoogleFitRationaleDialog(viewModel)
                    GoogleFitPermissionDeniedDialog(viewModel)
                    OnboardingLoadingIndicator(viewModel)
                    OnboardingErrorDialog(viewModel)
                }
            }
        }
    }

    /**
     * Called after notification handling from either path. Push notifications are enabled first,
     * then a stored email decides the route: an empty email such as "" emits NavigateToEmail,
     * while any other value calls onContinue.
     */
    fun continueOnboarding() {
        with(viewModel) {
            enablePushNotifications()
            onNotificationsHandled()

            if (email.value.isEmpty()) {
                emit(OnboardingViewModel.OnboardingEvent.NavigateToEmail)
            } else {
                onContinue()
            }
        }
    }

    private class OnboardingBackCallback(
        private val fragment: OnboardingFragment
    ) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // In ReadyState the press is swallowed; in every other state it is forwarded to the
            // view model, which may answer with ExitRequested.
            if (fragment.viewModel.state.value !is OnboardingViewModel.OnboardingState.ReadyState) {
                fragment.viewModel.onBackRequested()
            }
        }
    }
}
