package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import navigation.NavAction
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme

internal class CreateBasicInfoFragment : InjectableFragment() {

    override val screenName: String? = "Viewed NonMember Name Email"

    private val viewModel: CreateBasicInfoViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Effects are collected only while the fragment is at least STARTED, so navigation never
        // runs when the view is stopped.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    // NavigateNext leaves this screen for the onboarding graph with no extra
                    // navigation options.
                    CreateBasicInfoViewModel.Effect.NavigateNext -> navigateToWithOptions(
                        NavAction(R.id.action_createBasicInfoFragment_to_onboarding_graph),
                        null,
                    )
                    CreateBasicInfoViewModel.Effect.ShowHelp -> navigateTo(NavAction(R.id.action_global_support))
                }
            }
        }
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the view tree lifecycle is destroyed, so it matches
            // the fragment view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    BasicInfoScreen(viewModel)
                }
            }
        }
    }
}
