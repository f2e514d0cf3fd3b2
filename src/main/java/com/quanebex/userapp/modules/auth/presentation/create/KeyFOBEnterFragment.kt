/*
 * Shows a screen where the user types a key fob code and then submits it or skips. onCreateView
 * first sets launchWhenStarted to run in the STARTED state, and that function collects the view
 * model's shared events into a KeyFOBEnterCollector. It then returns a ComposeView whose content
 * reads the view model's state, keyFob and error values. The view-model overload of KeyFOBScreen
 * passes those values and callbacks to the stateless overload, which lays out the screen inside
 * AuthScaffold and puts the submit and skip buttons in its footer.
 */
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
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.InputTextField
import com.quanebex.userapp.modules.auth.presentation.shared.KeyFobInfo
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Subclasses can override launchWhenStarted and createComposeView, but onCreateView is final, so
 * event collection is always set up before the view is built.
 */
open class KeyFOBEnterFragment : InjectableFragment() {
    val viewModel: KeyFOBEnterViewModel by viewModels()

    override fun getScreenName() = "Viewed FOB Entry"

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registers event collection for the STARTED state before the compose view is created and
        // returned.
        launchOnLifecycleState(state = Lifecycle.State.STARTED) { launchWhenStarted() }
        return createComposeView(inflater.context)
    }

    // Forwards the view model's events to the collector while the fragment is started.
    open suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(KeyFOBEnterCollector(this))
    }

    open fun createComposeView(context: Context): ComposeView = ComposeView(context).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
        // follows the fragment's view lifecycle rather than window attachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            UserAppTheme {
                KeyFOBScreen(viewModel = viewModel) {
                    // Submit shows a spinner only while BUSY. It is enabled only when the state is
                    // IDLE, the key fob text is non-empty and there is no error. For example,
                    // typing "A1" while an error is still set leaves it disabled.
                    SubmitButton(
                        text = stringResource(
                            R.string.auth_createByKeyFOB_submit
                        ),
                        onClick = { viewModel.onLocateMembership() },
                        isLoading = viewModel.state.value == KeyFOBEnterViewModel.State.BUSY,
                        enabled = viewModel.state.value == KeyFOBEnterViewModel.State.IDLE
                                && viewModel.keyFob.value.isNotEmpty()
                                && viewModel.error.value == null
                    )

                    SkipButton(
                        onClick = {
                            try {
                                // The finally block returns the state to IDLE even if onEvent
                                // throws. BUSY therefore lasts only for the synchronous onEvent
                                // call.
                                viewModel.setState(KeyFOBEnterViewModel.State.BUSY)
                                viewModel.onEvent(KeyFOBEnterViewModel.Event.Skip)
                            } finally {
                                viewModel.setState(KeyFOBEnterViewModel.State.IDLE)
                            }
                        },
                        enabled = viewModel.state.value == KeyFOBEnterViewModel.State.IDLE
                    )
                }
            }
        }
    }
}

@Composable
fun KeyFOBScreen(
    topBar: (@Composable () -> Unit)? = null,
    viewModel: KeyFOBEnterViewModel,
    bottomBar: @Composable ColumnScope.() -> Unit = {},
) {
    // Reads the current key fob text and error from the view model and passes its methods as the
    // field and help callbacks.
    KeyFOBScreen(
        topBar = topBar,
        keyFOB = viewModel.keyFob.value,
        onKeyFOBChange = viewModel::onKeyFOBChange,
        onHelp = viewModel::onHelp,
        error = viewModel.error.value,
        bottomBar = bottomBar,
    )
}

/**
 * Content composable for the Key FOB enter screen.
 * Shows the Key FOB input field.
 *
 * @param error the current error of the Key FOB input field, or null if there is none.
 */
@Composable
fun KeyFOBScreen(
    topBar: (@Composable () -> Unit)? = null,
    keyFOB: String = "",
    onKeyFOBChange: (String) -> Unit = {},
    onHelp: () -> Unit = {},
    error: KeyFOBEnterViewModel.Error? = null,
    bottomBar: @Composable ColumnScope.() -> Unit = {},
) {
    // The optional topBar becomes the scaffold's app bar, and bottomBar, which holds the buttons
    // here, becomes its footer.
    AuthScaffold(
        appBar = topBar,
        footer = bottomBar,
        onHelp = onHelp,
    ) {
        Header(
            id = R.string.auth_createByKeyFOB_header_new,
            modifier = Modifier.padding(
                bottom = currentAppDimens().spacing.regular,
            )
        )
        regularDivider()

        Text(
            text = stringResource(R.string.auth_createByKeyFOB_label),
            style = MaterialTheme.typography.body1
        )

        InputTextField(
            modifier = Modifier.padding(top = currentAppDimens().spacing.small),
            value = keyFOB,
            onValueChange = onKeyFOBChange,
            label = stringResource(id = R.string.key_fob),
            placeholder = stringResource(R.string.auth_createByKeyFOB_placeholder),
            isError = error != null,
            error = error?.let {
                // With a null error the field gets an empty message and isError is false. INVALID
                // maps to the key fob error text and NO_INTERNET to the connection error text.
                // Because this when is an expression, it must cover every Error value, so a new
                // value needs a branch here.
                stringResource(
                    when (it) {
                        KeyFOBEnterViewModel.Error.INVALID -> R.string.expanding_input_keyfob_error
                        KeyFOBEnterViewModel.Error.NO_INTERNET -> R.string.error_internet_connection
                    }
                )
            } ?: "",
        )

        // The key fob info block is placed below the input field.
        KeyFobInfo()
    }
}
