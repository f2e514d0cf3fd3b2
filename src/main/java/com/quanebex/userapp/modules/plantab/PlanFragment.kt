package com.quanebex.userapp.modules.plantab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.digitalkey.components.showOpenDoorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

/**
 * Screen for the plan tab: a Compose tree driven by PlanViewModel state, with navigation handled
 * by NavEventCollector.
 */
class PlanFragment : InjectableFragment() {

    private val viewModel: PlanViewModel by viewModels()
    override val title = "Plan"

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Events are collected only while the fragment is at least STARTED, so navigation is never
        // attempted from a stopped fragment.
        launchOnLifecycleState(state = Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(NavEventCollector(this@PlanFragment))
        }
        // This runs on every resume, so a flag set by a screen being returned from is read each
        // time the tab comes back into view.
        launchOnLifecycleState(state = Lifecycle.State.RESUMED) {
            val navEntry = findNavController().currentBackStackEntry
            val savedStateHandle = navEntry?.savedStateHandle

            // The flag is null when no entry or value exists, so the view model receives null
            // rather than false.
            viewModel.onResume(
                show = savedStateHandle?.get<Boolean>("EXTRAS_KEY_SCROLL_TO_EVOLT")
            )
            // The scroll flag is one-shot, so it is dropped once handed over
            savedStateHandle?.remove<Boolean>("EXTRAS_KEY_SCROLL_TO_EVOLT")
        }

        return ComposeView(li.context).apply {
            setContent {
                UserAppTheme {
                    val isAvailable = viewModel.isDigitalKeyAvailable.value
                    ShowDkReminder(
                        onDismiss = viewModel::onDismissDkReminder,
                        isAvailable = isAvailable
                    )
                    // Each dialog below reads a view model state value, so writing it back to
                    // false or null in the hide callback is what closes it.
                    val showAccessPrompt = viewModel.showAccessPrompt.value
                    showOpenDoorPopup(
                        show = showAccessPrompt,
                        hide = { viewModel.showAccessPrompt.value = false },
                        group = analytics,
                        navigationFlow = NavigationFlow.PLAN
                    )

                    // The no-NFC dialog is shown from isPassLoading, so dismissing it also clears
                    // that loading flag.
                    val noNfcPopup = viewModel.isPassLoading.value
                    ShowNoNfcDialog(
                        hide = { viewModel.isPassLoading.value = false },
                        show = noNfcPopup
                    )
                    ShowAccessPassDialog(
                        success = viewModel.passPopupType.value,
                        reset = { viewModel.passPopupType.value = null }
                    )
                    TodayScreen(viewModel)
                }
            }
        }
    }
}
