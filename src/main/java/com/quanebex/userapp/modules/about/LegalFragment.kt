/*
 * Hosts the legal screen as Compose content inside a fragment and turns the view model's one-off
 * events into actions. Each WebPage event opens its URL through ExternalLinks, and each Libraries
 * event navigates to the libraries destination.
 */
package com.quanebex.userapp.modules.about

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import androidx.navigation.ActionOnlyNavDirections
import links.ExternalLinks

class LegalFragment : InjectableFragment() {

    /**
     * Returned by getScreenName as this screen's name.
     */
    private val title = "Legal"

    // region ViewModel
    private val viewModel by viewModels<LegalViewModel>()
    // endregion

    override fun getScreenName(): String = title

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        // Event collection is set up in onCreateView, before the view is returned, and is tied to
        // the STARTED lifecycle state.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                // A WebPage action carries its own URL, while Libraries carries no data and uses a
                // fixed action id with null extras.
                when (it) {
                    is LegalViewModel.Action.WebPage -> ExternalLinks.openUrl(requireContext(), it.url)
                    is LegalViewModel.Action.Libraries -> navigateTo(ActionOnlyNavDirections(R.id.action_legalFragment_to_librariesFragment), null)
                }
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    // The back icon is passed as content, so LegalScreen shows it with the
                    // fragment as the target.
                    LegalScreen(
                        model = viewModel,
                        content = {
                            fragmentNavBackIconWithAction(this@LegalFragment)
                        }
                    )
                }
            }
        }
    }
}
