package com.quanebex.userapp.modules.gymmembership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.digitalkey.components.showOpenDoorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

/**
 * Gym Membership Fragment
 * */
class GymMembershipFragment : InjectableFragment() {
    override fun getScreenName(): String = "Gym Membership Settings"
    private val viewModel: GymMembershipViewModel by viewModels()

    /**
     * One lifecycle collector per state is started here, and the Compose tree is built in the same
     * call.
     */
    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Runs on each return to RESUMED, so the view model refreshes whenever the screen comes
        // back into view.
        launchOnLifecycleState(Lifecycle.State.RESUMED) {
            viewModel.onResume()
        }
        // Collection stops below STARTED, so navigation is never attempted while the fragment is
        // stopped.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents
                .collect(NavigationEventCollector(this@GymMembershipFragment))
        }
        return ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it survives while
            // the fragment view exists and is released with it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    GymMembershipScreen(
                        topBar = { fragmentNavBackIconWithAction() }, viewModel = viewModel
                    )

                    // Overlays are drawn after the screen so they sit on top of it; each reads
                    // view model state and recomposes when it changes.
                    ShowProgress(shouldShow = viewModel.state.value)

                    ShowUnlinkMembershipAlert(viewModel = viewModel)

                    // The MEMBERSHIP flow tells the popup which screen opened it for analytics and
                    // navigation.
                    showOpenDoorPopup(
                        showPopup = viewModel.showKeyPopup.value,
                        onDismiss = viewModel::onDismissOpenDoorAnimation,
                        analyticsLogger = analytics,
                        navigationFlow = NavigationFlow.MEMBERSHIP
                    )

                    ShowAccessPassDialog(
                        dialogType = viewModel.popupType.value,
                        viewModel::onPopupDismiss
                    )
                }
            }
        }
    }
}
