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
import com.quanebex.userapp.modules.auth.presentation.create.components.ShowSessionHasExpiredDialog
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

open class CreateByEmailVerifyCodeFragment : InjectableFragment() {

    private val title = "Email Code Entry"
    override fun getTitle(): String = title


    val viewModelDelegate: CreateByEmailVerifyCodeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Events are collected only while the fragment is at least STARTED, so navigation or
        // dialogs are not triggered while it is in the background; each onCreateView call starts
        // another collection.
        launchOnLifecycleState(this, Lifecycle.State.STARTED) {
            launchWhenStarted()
        }

        return ComposeView(inflater.context).apply {
            // Disposing with the view tree lifecycle keeps the composition alive across back-stack
            // transitions and releases it when the fragment view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    val vm = viewModelDelegate
                    // Reading busy.value inside composition recomposes the dialog whenever busy
                    // changes.
                    ShowSessionHasExpiredDialog(vm::onNavigateBack, vm.busy.value)

                    CreateByEmailVerifyCodeScreen(
                        topBar = {
                            this@CreateByEmailVerifyCodeFragment.fragmentNavBackIconWithAction()
                        },
                        viewModel = vm
                    )
                }
            }
        }
    }

    /**
     * Open so subclasses can replace how view-model events are collected.
     */
    open suspend fun launchWhenStarted() {
        viewModelDelegate.events.collect(
            CreateByEmailVerifyCodeCollector(this)
        )
    }
}
