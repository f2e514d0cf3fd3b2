package com.quanebex.userapp.modules.auth.presentation.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment

open class CreateMemberDeterminationFragment : InjectableFragment() {

    final override val title: String = "Member Question"

    private val viewModel: CreateMemberDeterminationViewModel by viewModels()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Event collection is started here, not in onStart, so it is tied to the STARTED state and
        // events are only handled while the fragment is at least started.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            launchWhenStarted()
        }

        return createComposeView(inflater.context)
    }

    /**
     * Open so a subclass can supply a different view; the view model is shared with that content.
     */
    open fun createComposeView(context: Context): ComposeView {
        return ComposeView(context).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                UserAppTheme {
                   MemberDeterminationRoute(viewModel = viewModel)
                }
            }
        }
    }

    open suspend fun launchWhenStarted() {
        // Collects one-off events from the view model through a collector bound to this fragment.
        // Being suspend, it runs until the launching scope is cancelled.
        viewModel.sharedEvents.collect(CreateMemberDeterminationStateCollector(this))
    }
}
