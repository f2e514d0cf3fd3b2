/*
 * Hosts the application log screen as a fragment whose view is a Compose tree that renders
 * ApplicationLogList inside the app theme, backed by a view model owned by this fragment.
 */
package com.quanebex.userapp.modules.developer.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import developer.hilt.HiltApplicationLogsFragment
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

class ApplicationLogsFragment: HiltApplicationLogsFragment() {
    override fun getScreenName() = "Application Logs"

    /**
     * viewModels() ties the view model to this fragment, so it outlives configuration changes.
     */
    private val viewModel: ApplicationLogViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Opts the fragment into options menu callbacks.
        setHasOptionsMenu(true)
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    // The trailing lambda passes fragmentNavBackIconWithAction() to the list.
                    ApplicationLogList(viewModel = viewModel) {
                        fragmentNavBackIconWithAction()
                    }
                }
            }
        }
    }
}
