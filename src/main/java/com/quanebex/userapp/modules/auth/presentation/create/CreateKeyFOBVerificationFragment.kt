package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import app.nav.args.KeyFobVerificationEventCollector
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

open class CreateKeyFOBVerificationFragment: InjectableFragment() {
    override val title = "Verify Membership - Multi"

    private val viewModel: CreateKeyFOBVerificationViewModel by viewModels()

    /**
     * Open so subclasses can replace how shared events are collected.
     */
    open suspend fun collectStateWhenStarted() {
        viewModel.sharedEvents.collect(KeyFobVerificationEventCollector(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context)
        .apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so the
            // screen is released with the fragment's view rather than when the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            // Events are collected only while the lifecycle is at least STARTED, so none are
            // handled while the fragment is in the background.
            launchOnLifecycleState(Lifecycle.State.STARTED) {
                collectStateWhenStarted()
            }

            setContent {
                UserAppTheme {
                    KeyFOBVerificationScreen(viewModel)
                    BirthdayErrorPopupView(viewModel)
                }
            }
        }
}
