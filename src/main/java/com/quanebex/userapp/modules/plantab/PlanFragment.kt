/*
 * Hosts the plan tab: the fragment builds its whole UI as a Compose view over a PlanViewModel and
 * starts two lifecycle-bound jobs in onCreateView. One passes the view model's shared events to
 * NavEventCollector for navigation. The other hands a one-shot Evolt scroll flag from the
 * back-stack entry's saved state to the view model. The dialogs read view-model fields and reset
 * them on dismiss.
 */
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
import com.quanebex.userapp.modules.digitalkey.components.ShowOpenDoorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

class PlanFragment : InjectableFragment() {

    /**
     * Scoped to this fragment by viewModels, so the collector jobs and the Compose content share
     * one instance.
     */
    private val viewModel: PlanViewModel by viewModels()
    override fun getScreenName() = "Plan"

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        launchOnLifecycleState(state = Lifecycle.State.STARTED) {
            // A new collector wrapping this fragment is built for each collection, so every action
            // navigates from this fragment.
            viewModel.sharedEvents.collect(NavEventCollector(this@PlanFragment))
        }
        launchOnLifecycleState(state = Lifecycle.State.RESUMED) {
            val navEntry = findNavController().currentBackStackEntry
            val savedStateHandle = navEntry?.savedStateHandle

            // Gets null when there is no current back-stack entry or the key was never set, so
            // both cases reach the view model as null.
            viewModel.onEvoltShouldPromptChanged(
                shouldPrompt = savedStateHandle?.get<Boolean>("EXTRAS_KEY_SCROLL_TO_EVOLT")
            )
            // The scroll flag is one-shot, so it is dropped once handed over
            savedStateHandle?.remove<Boolean>("EXTRAS_KEY_SCROLL_TO_EVOLT")
        }

        return ComposeView(li.context).apply {
            setContent {
                UserAppTheme {
                    // Acknowledging hides the reminder by clearing its flag first, then tells the
                    // view model that it was dismissed.
                    ShowDkReminder(
                        visibility = viewModel.isDigitalKeyAvailable,
                        onAcknowledge = {
                            viewModel.isDigitalKeyAvailable = false
                            viewModel.onDismissDkReminder()
                        }
                    )
                    ShowOpenDoorPopup(
                        showPrompt = viewModel.showAccessPrompt,
                        onDismiss = { viewModel.showAccessPrompt = false },
                        analytics = analytics,
                        navigationFlow = NavigationFlow.PLAN
                    )

                    // The no-NFC dialog is shown from isNoNfcDialogShown; dismissing it clears
                    // that flag, which also enables the digital key button again.
                    ShowNoNfcDialog(
                        visibility = viewModel.isNoNfcDialogShown,
                        onDismiss = { viewModel.isNoNfcDialogShown = false }
                    )
                    // Dismissing resets the popup type to null rather than setting a boolean flag.
                    ShowAccessPassDialog(
                        type = viewModel.passPopupType,
                        onDismiss = { viewModel.passPopupType = null }
                    )
                    TodayScreen(viewModel)
                }
            }
        }
    }
}
