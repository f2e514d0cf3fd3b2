/*
 * Provides the single navigation action of the developer settings screen, which leads to the
 * application logs.
 */
package com.quanebex.userapp.modules.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

/**
 * Navigation actions of the developer settings screen. startup_graph also declares the action on
 * profileFragment, so the profile screen can open the logs with it.
 */
class DeveloperSettingsFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no argument bundle, so only the action id reaches the navigation controller.
         */
        fun actionDeveloperSettingsFragmentToApplicationLogsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_developerSettingsFragment_to_applicationLogsFragment)
    }
}
