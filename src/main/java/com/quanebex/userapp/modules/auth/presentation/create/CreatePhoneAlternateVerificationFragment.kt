package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import b8.a_2
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel
import com.quanebex.userapp.modules.auth.presentation.create.components.ShowKeyFOBInfoScreen
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.nav.args.PhoneAlternateVerificationToCompleteDirections

/**
 * Hosts the alternate phone verification step and maps each verification event from the view model
 * to a navigation action.
 */
class CreatePhoneAlternateVerificationFragment : InjectableFragment() {

    override val title: String? = "Verify Membership - Multi"

    val viewModel: CreatePhoneAlternateVerificationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Events are collected only while the fragment is at least STARTED, so navigation never
        // runs while the fragment is stopped.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is BaseVerificationViewModel.VerificationEvent.VerificationComplete -> {
                        // A completed verification carries its membership forward, with isMultiCrm
                        // always false on this path.
                        navigateToWithOptions(
                            PhoneAlternateVerificationToCompleteDirections(
                                membership = event.membership,
                                isMultiCrm = false
                            ),
                            null
                        )
                    }
                    is BaseVerificationViewModel.VerificationEvent.Cancelled -> {
                        // Cancelling goes back to the basic info step rather than popping the back
                        // stack.
                        navigateToWithOptions(
                            a_2(R.id.action_createPhoneAlternateVerificationFragment_to_createBasicInfoFragment),
                            null
                        )
                    }
                    is BaseVerificationViewModel.VerificationEvent.Dismissed -> {
                        navigateTo(a_2(R.id.action_global_support))
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, so it is
            // not disposed while the fragment's view still exists.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    // Reading the state inside setContent makes the info screen recompose whenever
                    // termsAccepted changes.
                    val termsAccepted = viewModel.termsAccepted.value
                    // Dismissing resets termsAccepted to false, and the verification screen is
                    // always composed below it.
                    ShowKeyFOBInfoScreen(onDismiss = {viewModel.termsAccepted.value = false}, termsAccepted)
                    PhoneAlternateVerificationScreenForViewModel(viewModel)
                }
            }
        }
    }
}
