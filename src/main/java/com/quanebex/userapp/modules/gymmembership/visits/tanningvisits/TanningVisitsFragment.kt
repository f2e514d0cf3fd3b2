/*
 * Shows the tanning tab of the shared visits screen. When created, it tells the inherited view
 * model to switch to the Tanning tab. While its view is being built, it starts collecting the view
 * model's shared events and turns each Details event into navigation to the visit details screen,
 * carrying the chosen item. The view itself is built by the parent fragment.
 */
package com.quanebex.userapp.modules.gymmembership.visits.tanningvisits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.navigation.tanning.ActionTanningVisitsToVisitDetails
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.visits.VisitsFragment
import com.quanebex.userapp.modules.gymmembership.visits.VisitsTab
import com.quanebex.userapp.modules.gymmembership.visits.VisitsViewModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions

class TanningVisitsFragment : VisitsFragment() {

    override fun getScreenName() = "Tanning Usage"

    override val titleRes: Int
        get() = R.string.gym_membership_tanning_usage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so the tab is chosen before onCreateView starts listening for
        // events.
        viewModel.updateStatus(VisitsTab.Tanning)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The collector is started again on each onCreateView call and is bound to the STARTED
        // lifecycle state. Events other than Details are ignored.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { state ->
                when (state) {
                    is VisitsViewModel.VisitsState.Details -> {
                        val itemToPass = state.item
                        val direction = ActionTanningVisitsToVisitDetails(
                            model = itemToPass
                        )
                        // A null second argument passes no extra navigation options.
                        navigateToWithOptions(direction, null)
                    }
                    else -> Unit
                }
            }

        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
