/*
 * Hosts the developer settings screen in a Compose view and reacts to one-off events from its view
 * model. Before returning the ComposeView, onCreateView starts collecting sharedEvents under the
 * STARTED lifecycle state. A logs event navigates to the application logs destination. A submit
 * event relaunches the app's launcher task and then ends the current process.
 */
package com.quanebex.userapp.modules.developer.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import com.quanebex.userapp.R.id as ViewIds
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import developer.hilt.HiltDeveloperSettingsFragment
import com.quanebex.userapp.shared.components.closeIcon

/**
 * Passed to fragmentNavBackIconWithAction as its icon.
 */
val closeIconContent: @Composable () -> Unit = {
  closeIcon()
}

class DeveloperSettingsFragment : HiltDeveloperSettingsFragment() {
    override fun getScreenName() = "Developer Settings"
    /**
     * viewModels() scopes this instance to the fragment, so it outlives configuration changes of
     * the fragment.
     */
    private val viewModel: DeveloperSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is DeveloperSettingsViewModel.Event.ShowApplicationLogs -> {
                        // Action-only directions carry no arguments, and null is passed for the
                        // navigation options.
                        navigateToWithOptions(
                            ActionOnlyNavDirections(ViewIds.action_developerSettingsFragment_to_applicationLogsFragment),
                            null,
                        )
                    }

                    is DeveloperSettingsViewModel.Event.SubmitSettings -> {
                        val context = requireContext()
                        val pm = context.packageManager
                        val intent = pm.getLaunchIntentForPackage(context.packageName)
                        // makeRestartActivityTask builds an intent that clears the existing task
                        // and starts the launcher activity as the root of a new task.
                        context.startActivity(Intent.makeRestartActivityTask(intent!!.component))
                        // Exiting with status 0 kills this process right after the restart is
                        // requested. The relaunched activity therefore starts in a fresh process.
                        Runtime.getRuntime().exit(0)
                    }
                }
            }
        }
        // This ComposeView is the fragment's entire view. UserAppTheme wraps the screen so its
        // composables pick up the app theme.
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    DeveloperSettingsScreen(
                        content = { fragmentNavBackIconWithAction(icon = closeIconContent) },
                    )
                }
            }
        }
    }
}
