/*
 * Shows the gym-visits tab on top of the shared visits fragment. When created, it switches the
 * view model to the BriroZo tab. While the fragment is at least started, it listens for one-off
 * view-model events and opens visit details for each Details event. View creation itself is left
 * to the base class.
 */
package com.quanebex.userapp.modules.gymmembership.visits.brirozo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.visits.VisitsFragment
import com.quanebex.userapp.modules.gymmembership.visits.VisitsTab
import com.quanebex.userapp.modules.gymmembership.visits.VisitsViewModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import app.brirozo.navigation.ActionBriroZoFragmentToVisitDetailsFragment

class BriroZoFragment : VisitsFragment() {

    override fun getScreenName() = "Gym Visits"

    override val titleRes: Int = R.string.gym_membership_gym_visits

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including recreation, so the tab is set again whenever the
        // fragment is rebuilt.
        viewModel.updateStatus(VisitsTab.BriroZo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collect one-off events while the fragment is at least started
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    is VisitsViewModel.VisitsState.Details -> {
                        // The clicked item from the event becomes the details screen's model
                        // argument.
                        val action =
                            ActionBriroZoFragmentToVisitDetailsFragment(model = it.item)
                        navigateToWithOptions(action, null)
                    }
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)

    }
}
