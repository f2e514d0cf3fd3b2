/*
 * Shows the scan result list as a Compose screen inside a fragment. Events from the view model are
 * collected by a ScanResultEventCollector bound to this fragment. The UI renders
 * EvoltScanResultListScreen inside the app theme, with a back icon action.
 */
package com.quanebex.userapp.modules.evolt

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

class EvoltScanResultListFragment : InjectableFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so event collection and the screen
     * share one instance.
     */
    val viewModelLazy: Lazy<EvoltScanResultListViewModel> = viewModels()

    override fun getScreenName() = "EVolt Scan List"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Collection is set up in onCreateView and tied to the STARTED state, so events are
        // handled only while the fragment is at least started.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelLazy.value.sharedEvents.collect(ScanResultEventCollector(this@EvoltScanResultListFragment))
        }

        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    EvoltScanResultListScreen(
                        model = viewModelLazy.value,
                        content = {
                            fragmentNavBackIconWithAction(this@EvoltScanResultListFragment)
                        },
                    )
                }
            }
        }
    }
}
