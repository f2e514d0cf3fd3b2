package com.quanebex.userapp.modules.gymbusymeter

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.zenmebex.ActionZenmeBexMeterToGymDetails
import com.quanebex.userapp.R.id as ViewIds
import com.quanebex.userapp.modules.gymbusymeter.base.BaseBusyMeterFragment
import com.quanebex.userapp.modules.gymbusymeter.base.ZenmeBexMeterViewModel2
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconM3WithAction

class ZenmeBexMeterFragment : BaseBusyMeterFragment() {

    private val title = "Gym Busy Meter"
    /**
     * The view model is scoped to this fragment, so each instance of the screen gets its own state
     * and event stream.
     */
    private val viewModelDelegate by viewModels<ZenmeBexMeterViewModel>()

    override fun getTitle() = title

    @Composable
    override fun renderContent() {
        // The app bar is handed to the screen as its top bar slot
        ZenmeBexMeterScreen(
            {
                // The empty lambda gives the back icon no extra action beyond its default
                // behaviour.
                fragmentNavBackIconM3WithAction { }
            },
            viewModelDelegate
        )
    }

    /**
     * Exposes the fragment-scoped delegate so the base fragment and this screen share one view
     * model instance.
     */
    override fun getViewModel(): ZenmeBexMeterViewModel2 {
        return viewModelDelegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts once the view lifecycle reaches CREATED, so navigation events emitted
        // while the fragment is only created are still handled.
        launchOnLifecycleState(Lifecycle.State.CREATED) {
            viewModelDelegate.sharedEvents.collect {
                when (it) {
                    is ZenmeBexMeterViewModel.UserIntent.Retry -> {
                        // Retry leaves this screen for the global find-gym destination instead of
                        // reloading here.
                        navigateTo(ActionOnlyNavDirections(ViewIds.action_global_find_gym))
                    }
                    is ZenmeBexMeterViewModel.UserIntent.SelectClub -> {
                        // Passing null options navigates with no custom animations or pop
                        // behaviour.
                        navigateToWithOptions(
                            ActionZenmeBexMeterToGymDetails(it.club),
                            options = null
                        )
                    }
                }
            }
        }
    }
}
