/*
 * Hosts the coach bio screen in a Compose view and turns one-off events from its view model into
 * navigation. A coroutine started with launchOnLifecycleState for the STARTED state collects
 * sharedEvents. Each event either navigates up or opens the personal training or consultation
 * schedule, wrapping the event's coach in a ScheduleModel. The Compose content draws
 * CoachDetailsScreen inside the app theme, with a back icon whose action block is empty.
 */
package com.quanebex.userapp.modules.coaching.bio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.nav.coaching.ActionCoachDetailsFragmentToConsultationScheduleFragment
import app.nav.coaching.ActionCoachingDetailsFragmentToPersonalScheduleFragment

class CoachDetailsFragment : InjectableFragment() {

    override fun getScreenName() = "Coach Bio"

    /**
     * viewModels() scopes this view model to the fragment, so the same instance survives
     * configuration changes while the fragment lives.
     */
    private val viewModel: CoachDetailsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The collector is set up in onCreateView, so it is registered again each time the view is
        // recreated.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is CoachDetailsViewModel.UiEvent.GoBack -> {
                        findNavController().navigateUp()
                    }
                    is CoachDetailsViewModel.UiEvent.ShowPersonalTraining -> {
                        navigateToWithOptions(
                            ActionCoachingDetailsFragmentToPersonalScheduleFragment(ScheduleModel(event.coach)),
                            null
                        )
                    }
                    is CoachDetailsViewModel.UiEvent.ShowConsultationSchedule -> {
                        navigateToWithOptions(
                            ActionCoachDetailsFragmentToConsultationScheduleFragment(ScheduleModel(event.coach)),
                            null
                        )
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed. That
            // follows the fragment's view rather than the fragment, which matters when the
            // fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    CoachDetailsScreen(content = {
                        fragmentNavBackIconWithAction {}
                    }, viewModel = viewModel)
                }
            }
        }
    }
}
