package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.nav.args.PhoneEntryFragmentBase
import app.nav.args.PhoneEntryToSelectAuthMethodAction
import app.nav.args.PhoneEntryToVerifyCodeAction
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import kotlinx.coroutines.flow.collect

/**
 * The title also serves as the screen name reported through screenName().
 */
class PhoneEntryFragment : PhoneEntryFragmentBase() {
    val title = "Phone Entry"

    override fun screenName() = title

    private val viewModel: PhoneEntryViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Collection runs only while the fragment is at least STARTED, so a navigation event is
        // never handled while the fragment is stopped or in the background.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is PhoneEntryViewModel.UiEvent.VerifyCode -> {
                        // The chosen method and the account fields are copied out of the event so
                        // the verify-code screen receives them as a single navigation argument.
                        val model = VerifyCodeModel(event.phoneNumber,
                            event.oktaUsername,
                            event.shouldLinkAccount,
                            event.authMethod)

                        val action = PhoneEntryToVerifyCodeAction(model)
                        navigateToWithOptions(action, null)
                    }

                    is PhoneEntryViewModel.UiEvent.AuthMethodSelection -> {
                        // All the offered methods travel together, so the selection screen can
                        // choose among them without calling the view model again.
                        val dto = SelectAuthMethodDTO(
                            event.phoneNumber,
                            event.oktaUsername,
                            event.shouldLinkAccount,
                            event.authMethods
                        )
                        val action = PhoneEntryToSelectAuthMethodAction(dto)
                        navigateToWithOptions(action, null)
                    }

                    PhoneEntryViewModel.UiEvent.HelpRequest -> {
                        navigateTo(ActionOnlyNavDirections(R.id.action_global_support))
                    }

                    // Dismissing this screen returns the user to the password login screen rather
                    // than popping the back stack.
                    PhoneEntryViewModel.UiEvent.Dismiss -> {
                        val action =
                            ActionOnlyNavDirections(R.id.action_phoneEntryFragment_to_passwordLoginFragment)
                        navigateToWithOptions(action, null)
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // The composition is disposed only when the view tree's lifecycle is destroyed, so it
            // does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    PhoneEntryScreen(
                        viewModel = viewModel
                    )
                }
            }
        }
    }
}
