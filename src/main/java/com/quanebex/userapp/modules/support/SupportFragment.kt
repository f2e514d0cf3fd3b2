/*
 * Builds the support screen as a Compose view and turns view-model events into navigation.
 * onCreateView starts collecting the view model's sharedEvents into a UiStateCollector for the
 * STARTED lifecycle state. It then returns a ComposeView whose SupportScreen gets the same view
 * model and a back-icon slot.
 */
package com.quanebex.userapp.modules.support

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
import base.BaseFragment

class SupportFragment : BaseFragment() {
    override val title = "Support"
    val showsBackButton = false
    /**
     * A Lazy, so the event collection and the composition both read one SupportViewModel instance
     * through value.
     */
    private val viewModelLazy = viewModels<SupportViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // set up state collection
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // Each collected event becomes a navigation call in UiStateCollector, which needs this
            // fragment for navigation and for its context.
            viewModelLazy.value.sharedEvents.collect(UiStateCollector<SupportViewModel.UiState>(this@SupportFragment))
        }

        // view
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    SupportScreen(
                        content = {
                            fragmentNavBackIconWithAction(this@SupportFragment)
                        },
                        model = viewModelLazy.value,
                    )
                }
            }
        }
    }
}
