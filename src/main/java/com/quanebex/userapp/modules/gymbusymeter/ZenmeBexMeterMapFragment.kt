package com.quanebex.userapp.modules.gymbusymeter

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.zenmebex.ActionZenmeBexMeterToGymDetailsAlt
import com.quanebex.userapp.modules.gymbusymeter.base.BaseBusyMeterFragment
import com.quanebex.userapp.modules.gymbusymeter.base.ZenmeBexMeterViewModel2
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconM3WithAction

class ZenmeBexMeterMapFragment : BaseBusyMeterFragment() {

    /**
     * Empty title keeps the app bar blank over the map.
     */
    private val title = ""
    private val viewModelDelegate by viewModels<ZenmeBexMeterMapViewModel>()

    override fun getTitle() = title

    /**
     * The shared busy meter header is hidden because the map content fills the screen.
     */
    override val isBusyMeterHeaderVisible: Boolean
        get() = false

    @Composable
    override fun renderContent() {
        // The app bar is handed to the map content as its top bar slot
        ZenmeBexMeterMapContent(viewModelDelegate) {
            // The empty lambda adds no extra action to the back icon.
            fragmentNavBackIconM3WithAction { }
        }
    }

    override fun getViewModel(): ZenmeBexMeterViewModel2 {
        return viewModelDelegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchOnLifecycleState(Lifecycle.State.CREATED) {
            // Events are collected from CREATED onward so a gym selection made on the map is
            // always turned into navigation.
            viewModelDelegate.sharedEvents.collect { event ->
                when (event) {
                    is ZenmeBexMeterMapViewModel.Event.GymDetailsSelected -> {
                        // Uses the alternate gym details action, which takes the gym details
                        // object rather than a club.
                        navigateToWithOptions(
                            ActionZenmeBexMeterToGymDetailsAlt(event.gymDetails),
                            options = null
                        )
                    }
                }
            }
        }
    }
}
