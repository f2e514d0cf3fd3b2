/*
 * Hosts the group-training schedule screen in a Compose view and turns its view model's one-off
 * events into navigation. Creating the view starts collecting shared events through an
 * EventCollector, scoped to the STARTED lifecycle state. It then returns the themed Compose
 * content. Each resume also notifies the view model.
 */
package com.quanebex.userapp.modules.coaching.group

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

class GroupTrainingScheduleFragment : InjectableFragment() {

    private val viewModel: GroupTrainingScheduleViewModel by viewModels()

    override fun getScreenName() = "Schedule Group Training"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(EventCollector(this@GroupTrainingScheduleFragment))
        }

        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    GroupTrainingScheduleScreen(viewModel, topBar = {
                        this@GroupTrainingScheduleFragment.fragmentNavBackIconWithAction()
                    })
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is told of every resume, including returns from the class-details and
        // description screens this fragment navigates to.
        viewModel.onResume()
    }
}
