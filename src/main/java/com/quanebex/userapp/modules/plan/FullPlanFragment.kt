/*
 * Hosts the plan schedule screen. It builds a ComposeView that shows FullPlanScreen inside the app
 * theme, with a back icon as the navigation content. It also collects the view model's shared
 * events into a NavigationEventCollector, so screen actions become navigation from this fragment.
 */
package com.quanebex.userapp.modules.plan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

class FullPlanFragment : InjectableFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so the Compose screen and the event
     * collection share one instance.
     */
    private val viewModel: FullPlanViewModel by viewModels()

    override fun getScreenName(): String = "Plan Schedule"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) { viewModel.sharedEvents.collect(NavigationEventCollector(this@FullPlanFragment)) }

        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    FullPlanScreen(viewModel) {
                        fragmentNavBackIconWithAction()
                    }
                }
            }
        }
    }
}
