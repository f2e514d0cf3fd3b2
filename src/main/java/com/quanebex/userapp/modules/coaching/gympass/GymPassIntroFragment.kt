/*
 * Shows the gym-pass intro as a Compose screen inside a fragment. The screen gets the shared view
 * model, plus the injected media cache and data source factory for its media. The fragment listens
 * for the view model's events and navigates to the find-gym destination when FindGym arrives. The
 * screen's close callback calls dismiss().
 */
package com.quanebex.userapp.modules.coaching.gympass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.navigation.ActionOnlyNavDirections
import app.injection.gympass.GymPassIntroFragmentBase
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GymPassIntroFragment : GymPassIntroFragmentBase() {

    private val viewModel by viewModels<GymPassIntroViewModel>()

    @Inject
    lateinit var mediaCache: Cache

    @Inject
    lateinit var dataSourceFactory: DataSource.Factory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The collector is started here, before the Compose view is built and returned, so events
        // emitted once the fragment reaches STARTED are handled.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                // Only FindGym leads to navigation; any other event type is ignored.
                if (it is GymPassIntroViewModel.UiEvent.FindGym) {
                    navigateToWithOptions(
                        this@GymPassIntroFragment,
                        ActionOnlyNavDirections(R.id.action_gymPassIntroFragment_to_findGymFragment),
                        null
                    )
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle, so
            // Compose state is released with the fragment's view and not when the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                UserAppTheme {
                    GymPassIntroScreen(
                        viewModel,
                        mediaCache,
                        dataSourceFactory
                    ) { dismiss() }
                }
            }
        }
    }

    /**
     * The screen name, state and hideable flag are values the base class asks for through these
     * overrides.
     */
    override fun getScreenName(): String = "Get a Pass"
    override fun getState(): Int = 3
    override fun isHideable(): Boolean = true
}
