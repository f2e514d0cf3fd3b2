package com.quanebex.userapp.modules.auth.presentation.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.components.SkipButton
import com.quanebex.userapp.modules.auth.presentation.create.components.SubmitButton
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment

/**
 * Open members let subclasses replace the event collection and the composed view; onCreateView is
 * final so that order stays fixed.
 */
open class KeyFOBEnterFragment : InjectableFragment() {
    val viewModel: KeyFOBEnterViewModel by viewModels()

    override val screenName: String = "Viewed FOB Entry"

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collection starts at STARTED and is cancelled below it, so events are not handled while
        // the fragment is stopped.
        launchOnLifecycleState(state = Lifecycle.State.STARTED) { launchWhenStarted() }
        return createComposeView(inflater.context)
    }

    // Forwards the view model's events to the collector while the fragment is started.
    open suspend fun launchWhenStarted() {
        viewModel.events.flow.collect(KeyFOBEnterCollector(this))
    }

    open fun createComposeView(context: Context): ComposeView = ComposeView(context).apply {
        // Disposes the composition with the fragment's view lifecycle rather than on window
        // detach, so it survives transient detaches but not view destruction.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            UserAppTheme {
                KeyFOBEnterScreen(viewModel = viewModel) {
                    // Submit is enabled only while IDLE with non-empty input and no error; while
                    // BUSY it shows progress and stays disabled, which blocks double submission.
                    SubmitButton(
                        submitButtonText = stringResource(
                            R.string.auth_createByKeyFOB_submit
                        ),
                        onClick = { viewModel.onLocateMembership() },
                        isBusy = viewModel.state.value == KeyFOBEnterViewModel.State.BUSY,
                        isEnabled = viewModel.state.value == KeyFOBEnterViewModel.State.IDLE
                                && viewModel.input.value.isNotEmpty()
                                && viewModel.error.value == null
                    )

                    SkipButton(
                        onClick = {
                            try {
                                viewModel.setState(KeyFOBEnterViewModel.State.BUSY)
                                viewModel.onEvent(KeyFOBEnterViewModel.Event.Skip)
                            } finally {
                                // The finally resets to IDLE even if onEvent throws, so the skip
                                // and submit buttons never stay disabled after a failed skip.
                                viewModel.setState(KeyFOBEnterViewModel.State.IDLE)
                            }
                        },
                        isEnabled = viewModel.state.value == KeyFOBEnterViewModel.State.IDLE
                    )
                }
            }
        }
    }
}
