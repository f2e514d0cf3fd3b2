package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.nav.args.VerificationCompleteFragmentBase
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

// ===== CreateVerificationCompleteFragment =====
open class CreateVerificationCompleteFragment : VerificationCompleteFragmentBase() {

    final override val title = "Membership Verified"
    /**
     * Scoped to this fragment, so the state survives configuration changes.
     */
    private val viewModel: CreateVerificationCompleteViewModel by viewModels()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Navigation collection is tied to the STARTED state, so state changes are only acted on
        // while the fragment is visible, and collection restarts after the fragment comes back
        // from the background.
        launchOnLifecycleState(Lifecycle.State.STARTED) { setupNavigation() }

        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    CreateVerificationCompleteScreen(viewModel)
                }
            }
        }
    }

    /**
     * Suspends for as long as uiState keeps emitting; subclasses may override to change how state
     * drives navigation.
     */
    open suspend fun setupNavigation() {
        viewModel.uiState.collect(CreateVerificationCompleteStateCollector(fragment = this@CreateVerificationCompleteFragment))
    }
}
