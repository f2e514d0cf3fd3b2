package com.quanebex.userapp.modules.evolt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanebex.userapp.modules.evolt.components.showGenericErrorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import navigation.GymDetailsRoute
import navigation.VerifyCodeRoute

class ConnectEvoltAccountFragment : InjectableFragment() {

    private val viewModel by viewModels<ConnectEvoltAccountViewModel>()

    companion object {
        private const val title: String = "EVolt Verify Account"
    }

    override fun getTitle() = title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The collector is registered before the view is built and runs only while the fragment is
        // at least started, so one-shot navigation events are not acted on in the background.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is ConnectEvoltAccountViewModel.UiEvent.ShowVerifyCode -> {
                        navigateToWithOptions(VerifyCodeRoute(event.email, event.phone), null)
                    }
                    is ConnectEvoltAccountViewModel.UiEvent.NavigateToGymDetails -> {
                        // Both navigation events pass null options, so they use the default
                        // navigation behaviour.
                        navigateToWithOptions(GymDetailsRoute(event.gymDetails), null)
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            setContent {
                // The UI state is collected with the lifecycle, so recomposition stops while the
                // fragment is below the started state.
                val state by viewModel.uiState.collectAsStateWithLifecycle()

                UserAppTheme {
                    ConnectEvoltAccountScreen(
                        isLoading = state.isLoading,
                        email = state.email,
                        phone = state.phone,
                        errorType = state.errorType,
                        showEmailError = state.errorType == EvoltAccountUiState.ErrorType.INVALID_EMAIL,
                        showPhoneError = state.errorType == EvoltAccountUiState.ErrorType.INVALID_PHONE,
                        showLegalText = state.needShowLegalText,
                        onEmailChange = viewModel::onEmailChange,
                        onPhoneChange = viewModel::onPhoneChange,
                        onNextClick = viewModel::onNextClick,
                        onContactClick = viewModel::onContactClick,
                        onBack = {
                            this@ConnectEvoltAccountFragment.fragmentNavBackIconWithAction {}
                        }
                    )
                    // The popup is placed after the screen so it draws over it, and it shows only
                    // for the generic error type.
                    showGenericErrorPopup(
                        viewModel::onErrorClick,
                        state.errorType == EvoltAccountUiState.ErrorType.GENERIC
                    )
                }
            }
        }
    }
}
