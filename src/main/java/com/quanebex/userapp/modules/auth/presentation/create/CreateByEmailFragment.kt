package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment

open class CreateByEmailFragment : InjectableFragment() {
    private val title: String = "Enter email linking"
    private val viewModel: CreateByEmailViewModel by viewModels<CreateByEmailViewModel>()

    final override fun getTitle(): String {
        return this.title
    }

    override suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(CreateByEmailStateCollector(this))
    }

    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // Event collection runs only while the lifecycle is at least STARTED, so events emitted
        // while stopped are not handled by this collector until it restarts.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            launchWhenStarted()
        }
        return ComposeView(layoutInflater.context).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view detaches, so state survives detach while the fragment is on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                UserAppTheme {
                    // The back icon is built by a lambda from this fragment, so the route can draw
                    // it without holding the fragment.
                    CreateByEmailRoute(
                        fragDep = {
                            this@CreateByEmailFragment.fragmentNavBackIconWithAction()
                        },
                        viewModel = viewModel
                    )
                }
            }
        }
    }
}
