/*
 * Hosts the unauthenticated welcome screen as a Compose view and turns one-off WelcomeViewModel
 * events into navigation. onCreateView first starts collecting sharedEvents, then returns a
 * ComposeView rendering WelcomeScreen and DeveloperDialog from the same view model, so UI actions
 * flow in and come back as events.
 */
package com.quanebex.userapp.modules.auth.presentation.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.DeveloperDialog
import com.quanebex.userapp.shared.theme.UserAppTheme

class WelcomeFragment : InjectableFragment() {

  override fun getScreenName() = "Unauthenticated Welcome"

  /**
   * Scoped to this fragment by viewModels(), so the event collector and both composables share one
   * instance.
   */
  private val viewModel: WelcomeViewModel by viewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // Collection is registered before the view is returned and is tied to the STARTED state
    // through the shared helper.
    launchOnLifecycleState(Lifecycle.State.STARTED) {
      viewModel.sharedEvents.collect { sharedEvent ->
        when (sharedEvent) {
          WelcomeViewModel.WelcomeEvent.CreateEvent -> {
            // Only account creation is logged; the developer path navigates without analytics.
            analytics.logEvent(IAnalytics.Event.AccountCreationStarted)
            navigateToWithOptions(
              ActionOnlyNavDirections(R.id.action_welcomeFragment_to_createByPhoneFragment),
              null
            )
          }

          WelcomeViewModel.WelcomeEvent.DeveloperEvent -> {
            navigateToWithOptions(
              ActionOnlyNavDirections(R.id.action_welcomeFragment_to_developerSettingsFragment),
              null
            )
          }
        }
      }
    }

    return ComposeView(inflater.context).apply {
      setContent {
        UserAppTheme {
          WelcomeScreen(viewModel)
          // Visibility and text come from view model state; typed input and the dialog result
          // return through the two callbacks.
          DeveloperDialog(
            visible = viewModel.isDialogShown,
            text = viewModel.imageUrl,
            onValueChange = viewModel::onDeveloperPasswordChange,
            onResult = viewModel::onDeveloperDialogAction
          )
        }
      }
    }
  }
}
