/*
 * Hosts the notification settings screen in a ComposeView and turns the view model's one-off
 * effects into Android actions: opening this app's system notification settings, or an external
 * URL for email settings. The screen is drawn with a progress overlay driven by viewState. On each
 * resume, savedPushPreferences is rebuilt from the system's notification state.
 */
package com.quanebex.userapp.modules.notificationsettings

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import links.ExternalLinks
import notificationsettings.NotificationItem

internal class NotificationSettingsFragment : InjectableFragment() {

    override fun getScreenName() = "Notification Settings"

    private val viewModel by viewModels<NotificationSettingsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        launchOnLifecycleState(this, Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { effect ->
                when (effect) {
                    // Dismiss does not pop this fragment. Instead it opens the system notification
                    // settings page for this package.
                    NotificationSettingsViewModel.NavigationEffect.Dismiss -> {
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                        startActivity(intent)
                    }

                    is NotificationSettingsViewModel.NavigationEffect.EmailNotificationSettingsWebsite -> {
                        ExternalLinks.openUrl(requireContext(), effect.url)
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, which
            // for a fragment follows its view rather than the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    NotificationSettingsScreen(
                        navigationIcon = {
                            this@NotificationSettingsFragment.fragmentNavBackIconWithAction()
                        },
                        model = viewModel,
                    )

                    ShowProgress(viewModel.viewState.value)
                }
            }
        }
    }

    /**
     * Runs on every resume, including the return from the system page opened by Dismiss, so
     * changes made there show up. It replaces the whole list with one item per category, in enum
     * order.
     */
    override fun onResume() {
        super.onResume()
        // A category counts as enabled only if app notifications are on and its channel is not muted
        viewModel.savedPushPreferences.value = NotificationCategory.entries.map { category ->
            NotificationItem(
                category,
                with(viewModel.sessionStore.notificationManager) {
                    // For example, if app notifications are on but the Community channel's
                    // importance is IMPORTANCE_NONE, Community gets false and the others get true.
                    // If app notifications are off, every category gets false.
                    areNotificationsEnabled() && getNotificationChannel(category.channelId).importance != NotificationManager.IMPORTANCE_NONE
                },
            )
        }
    }

}
