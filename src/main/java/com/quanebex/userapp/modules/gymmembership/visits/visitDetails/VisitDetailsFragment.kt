package com.quanebex.userapp.modules.gymmembership.visits.visitDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import extensions.isFalse
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import kotlinx.coroutines.launch

class VisitDetailsFragment : InjectableFragment() {

    override val title: String
        get() = "Gym Usage"

    val viewModel by viewModels<VisitDetailsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            // Disposing with the view tree lifecycle lets the composition follow the fragment's
            // view, not the fragment, so it is rebuilt after returning from the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    VisitDetailsScreen(
                        topBar = { fragmentNavBackIconWithAction(this@VisitDetailsFragment) },
                        viewModel = viewModel,
                        onDownload = {
                            val activity = requireActivity()
                            val visits = viewModel.visitsState.value
                            // Tracked only when no exported visit is a tanning visit
                            if (visits.all { it.isTanning.isFalse() }) {
                                // If any visit is a tanning visit, the download still runs but
                                // this event is not recorded.
                                viewModel.analytics.track(IAnalytics.Event.ExportedBriroZo)
                            }
                            viewModel.viewModelScope.launch {
                                // The launch uses the view model's scope, so the download is not
                                // cancelled when the view is destroyed; the activity is captured
                                // beforehand because requireActivity throws once the fragment is
                                // detached.
                                downloadVisits(viewModel, activity)
                            }
                        },
                    )
                }
            }
        }
    }


}
