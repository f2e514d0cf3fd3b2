package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.SelectAuthMethodViewModel.UiEvent
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import directions.ActionOnlyNavDirections
import app.nav.args.SelectAuthMethodFragmentBase
import app.nav.args.SelectAuthMethodToVerifyCodeDirections

class SelectAuthMethodFragment : SelectAuthMethodFragmentBase() {
    override val title = "Contact Code Type"

    /**
     * The view model is scoped to this fragment, so the composable screen and the event collector
     * share one instance.
     */
    val viewModelDelegate by viewModels<SelectAuthMethodViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Events are collected only while the fragment is at least STARTED, so navigation never
        // runs while the fragment is stopped or in the background.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelDelegate.sharedEvents.collect { event ->
                when (event) {
                    is UiEvent.VerifyCode -> {
                        // The model's code field is filled from the event's oktaUsername, and the
                        // claim flag from shouldLinkAccount.
                        val model = VerifyCodeModel(
                            phone = event.phoneNumber,
                            code = event.oktaUsername,
                            shouldClaimAccount = event.shouldLinkAccount,
                            codeType = event.authMethod
                        )
                        navigateToWithOptions(SelectAuthMethodToVerifyCodeDirections(model), null)
                    }
                    UiEvent.Retry -> {
                        navigateTo(ActionOnlyNavDirections(R.id.action_global_support))
                    }
                    UiEvent.Dismissed -> {
                        // Dismissal pops this screen off the back stack instead of navigating to a
                        // new destination.
                        NavHostFragment.findNavController(this@SelectAuthMethodFragment).navigateUp()
                    }
                }
            }
        }
        return ComposeView(inflater.context).apply {
            // Dispose the composition when the fragment's view tree lifecycle is destroyed, not
            // when the view detaches, so the screen survives being detached and reattached across
            // back-stack moves.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    SelectAuthMethodScreen(viewModelDelegate)
                }
            }
        }
    }
}
