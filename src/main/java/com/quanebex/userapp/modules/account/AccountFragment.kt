package com.quanebex.userapp.modules.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment

class AccountFragment : InjectableFragment() {

    private val viewModel by viewModels<AccountViewModel>()

    override fun screenName() = "App Account Settings"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        // Collection starts each time the view reaches STARTED, so edit events are only handled
        // while the screen is visible and navigation never runs from a stopped fragment.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(AccountEditCollector(this@AccountFragment))
        }

        // The dialog views are composed before the screen, and each reads state from the same view
        // model, so they share one source of truth.
        setContent {
            UserAppTheme {
                AttachmentDialogView(viewModel)
                DeletingAlertDialogView(viewModel)
                DeletingAccountErrorDialogView(viewModel)
                // Reading loadingState.value inside composition makes the progress indicator
                // recompose whenever that state changes.
                ShowProgress(viewModel.accountState.value)
                AccountScreen(
                    navBackIcon = { fragmentNavBackIconWithAction() },
                    viewModel = viewModel,
                )
            }
        }
    }

}
