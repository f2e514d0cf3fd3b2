package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import app.nav.args.EmailMismatchEventCollector
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

open class CreateEmailMismatchFragment : InjectableFragment() {

  final override fun getScreenTitle() = "Email Mismatch Fragment"

  private val viewModel by viewModels<CreateEmailMismatchViewModel>()

  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // Collection of the view model's events runs only while the lifecycle is at least STARTED, so
    // nothing navigates while the screen is in the background.
    launchOnLifecycleState(Lifecycle.State.STARTED) { launchWhenStarted() }

    return ComposeView(inflater.context).apply {

      // Disposes the composition when the fragment's view is destroyed, not when it is detached,
      // so the screen survives the fragment view being taken off and put back while the fragment
      // itself stays alive.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

      setContent {
        UserAppTheme {
          EmailMismatchScreen(
            content = {
              fragmentNavBackIconWithAction()
            },
            viewModel = viewModel
          )
        }
      }
    }
  }

  // Hands the view model's events to the collector; this call never returns normally.
  open suspend fun launchWhenStarted() {
    // The collector is given this fragment so it can act on it for each event.
    viewModel.events.collect(EmailMismatchEventCollector(this))
  }
}
