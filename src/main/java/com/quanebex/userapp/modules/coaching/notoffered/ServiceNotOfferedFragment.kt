package com.quanebex.userapp.modules.coaching.notoffered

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
import androidx.navigation.fragment.NavHostFragment
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import javax.inject.Inject

class ServiceNotOfferedFragment : InjectableFragment() {
    private val viewModel by viewModels<ServiceNotOfferedViewModel>()

    @Inject
    lateinit var dataSourceFactory: DataSource.Factory

    @Inject
    lateinit var cache: Cache

    /**
     * The screen name reported to analytics.
     */
    override fun getScreenName(): String = "Service Not Offered"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Handles one-off events (dial / email) while the fragment is at least started.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // Collection restarts each time the fragment reaches STARTED, so events emitted while
            // stopped are only handled if the flow buffers or replays them.
            viewModel.sharedEvents
                .collect(
                    ServiceNotOfferedEventCollector(this@ServiceNotOfferedFragment),
                )
        }

        return ComposeView(inflater.context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so a recreated
            // view after back stack return gets a fresh composition rather than a leaked one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    ServiceNotOfferedScreen(
                        viewModel,
                        onBack = {
                            NavHostFragment.findNavController(this@ServiceNotOfferedFragment).navigateUp()
                        },
                        cache = cache,
                        cacheFactory = dataSourceFactory,
                    )
                }
            }
        }
    }
}
