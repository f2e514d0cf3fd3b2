package com.quanebex.userapp.modules.smartworkoutplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.components.KeepScreenOn
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.noInternetConnectionBanner
import com.quanebex.userapp.shared.theme.UserAppTheme
import base.BaseFragment
import base.IdDirections
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SmartOblaNiaFragment : BaseFragment() {
    override val screenName = "SmartOblaNia"
    private val viewModelDelegate: SmartOblaNiaViewModel by viewModels()

    // Used with a zero duration so the fragment transition runs instantly.
    class ZeroDurationAnimation() : Animation()

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        // Every transition, entering or leaving, ignores nextAnim and the transit type and uses
        // this zero-length animation.
        return ZeroDurationAnimation().apply { duration = 0L }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        activity?.title = getString(R.string.community_tab_title)
        // Bound to the view lifecycle rather than the fragment's, so the collector ends when the
        // view is destroyed and a recreated view does not add a second one.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled when it
            // stops, so navigation is never triggered while the fragment is in the background; it
            // restarts on each return to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelDelegate.sharedEvents.collect(
                    collector = UiEventCollector(this@SmartOblaNiaFragment)
                )
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                // Keeps the display awake for as long as this composition is shown.
                KeepScreenOn()
                UserAppTheme {
                    UserAppScaffold(
                        topDock = { noInternetConnectionBanner(viewModelDelegate.isLoading.not()) },
                        content = {
                            SmartOblaNiaScreen(viewModelDelegate)
                        },
                    )
                }
            }
        }
    }

    private class UiEventCollector(private val fragment: SmartOblaNiaFragment) :
        FlowCollector<SmartOblaNiaViewModel.UiState> {
        override suspend fun emit(value: SmartOblaNiaViewModel.UiState) {
            // Idle pops this screen off the back stack; RateScreen moves on to the destination
            // built from the state's id.
            when (value) {
                is SmartOblaNiaViewModel.UiState.Idle -> {
                    fragment.findNavController().navigateUp()
                }

                is SmartOblaNiaViewModel.UiState.RateScreen -> fragment.navigateTo(IdDirections(value.id), null)
            }
        }
    }
}
