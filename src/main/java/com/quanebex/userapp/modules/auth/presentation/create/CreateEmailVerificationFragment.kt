/*
 * Hosts the email verification screen inside a ComposeView. The view launches a block through
 * launchOnLifecycleState with the STARTED state. That block collects the view model's shared
 * verification events and hands them to an EmailVerificationEventCollector bound to this fragment.
 * The composition reads one shared view model to draw, in order, a key fob info screen tied to
 * termsAccepted, the email verification screen and a birthday error popup.
 */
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
import app.nav.args.EmailVerificationEventCollector
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel
import com.quanebex.userapp.modules.auth.presentation.create.components.ShowKeyFOBInfoScreen
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

open class CreateEmailVerificationFragment : InjectableFragment() {

    override fun getScreenName() = "Verify Membership - Multi"

    val viewModel: CreateEmailVerificationViewModel by viewModels()

    /**
     * Open so a subclass can change what happens once started; by default it suspends collecting
     * sharedEvents.
     */
    open suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(EmailVerificationEventCollector<BaseVerificationViewModel.VerificationEvent>(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        launchOnLifecycleState(this@CreateEmailVerificationFragment, Lifecycle.State.STARTED) {
            launchWhenStarted()
        }

        // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            UserAppTheme {
                val termsAccepted = viewModel.termsAccepted.value

                // The info screen is shown while termsAccepted is true; dismissing sets it to
                // false, so show is false on the next read.
                ShowKeyFOBInfoScreen(show = termsAccepted, onDismiss = { viewModel.termsAccepted.value = false })
                EmailVerificationScreen(viewModel)
                BirthdayErrorPopupView(viewModel)
            }
        }
    }
}
