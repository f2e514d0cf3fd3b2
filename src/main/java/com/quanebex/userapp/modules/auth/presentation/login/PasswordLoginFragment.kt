package com.quanebex.userapp.modules.auth.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.auth.login.BaseHiltLoginFragment
import navigation.ActionOnlyNavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

/**
 * Shows the password login screen and moves to home once login succeeds.
 */
class PasswordLoginFragment : BaseHiltLoginFragment() {
    override val title = "Login via Password"

    private val viewModelDelegate by viewModels<PasswordLoginViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Collection runs only while the view lifecycle is at least STARTED, so a login result
        // emitted while the screen is stopped is not handled until it restarts.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelDelegate.sharedEvents.collect {
                when (it) {
                    // The login event is tracked before navigating, so it is recorded even though
                    // this fragment leaves the screen right after.
                    PasswordLoginViewModel.UiEffect.LoginSucceeded -> {
                        analytics.track(IAnalytics.Event.Login)
                        navigateToWithOptions(
                            ActionOnlyNavDirections(R.id.action_passwordLoginFragment_to_homeFragment),
                            null
                        )
                    }
                }
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    // The trailing lambda supplies the back icon, which navigates back through
                    // this fragment.
                    LoginScreen(viewModelDelegate) {
                        fragmentNavBackIconWithAction()
                    }
                }
            }
        }
    }
}
