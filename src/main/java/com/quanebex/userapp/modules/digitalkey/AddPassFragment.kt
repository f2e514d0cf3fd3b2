package com.quanebex.userapp.modules.digitalkey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import screens.AddPassArgs
import screens.BaseScreenFragment

@AndroidEntryPoint
open class AddPassFragment : BaseScreenFragment() {
    override val screenType: Int = 3
    override val screenName: String = "Access Pass Prompt"
    override val isTrackingEnabled: Boolean = false
    override val hasBackNavigation: Boolean = true

    /**
     * Public so that the collectors and composables all share this one view model instance.
     */
    val viewModel by viewModels<AddPassViewModel>()
    private val navArgs by navArgs<AddPassArgs>()

    /**
     * Hilt injects this before onCreateView, so it is set by the time PassEventCollector reads it.
     */
    @Inject
    lateinit var passesManager: PassesManager

    // Listens to navigation event from viewModel and triggers accordingly
    open suspend fun setupNavigation() {
        viewModel.navigationEvents.collect(AddPassNavigationCollector(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both collections run only while the lifecycle is at least STARTED, so events are never
        // handled while the fragment is stopped.
        launchOnLifecycleState(Lifecycle.State.STARTED) { setupNavigation() }
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.results.collect(PassEventCollector(this@AddPassFragment))
        }
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    ShowInternetConnectionErrorDialog(viewModel = viewModel)
                    AddDigitalKeyScreen(viewModel = viewModel)
                }
            }
        }
    }

    // Forwards the result of the wallet save request to the view model
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 15 is handled. Other request codes reach super only.
        when (requestCode) {
            15 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> viewModel.onPassAdded()

                    // data may be null, and the extra may be absent, so the view model can receive
                    // a null message.
                    2 -> {
                        viewModel.onPassAddError(data?.getStringExtra("extra_api_error_message"))
                    }

                    Activity.RESULT_CANCELED -> {
                        viewModel.onPassAddCancelled()
                    }

                    else -> {
                        viewModel.onPassAddUnknownError()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flow name from the navigation arguments is attached to the tracked screen.
        analytics.trackScreen(
            screenName,
            IAnalytics.ScreenProps.Flow(navArgs.flow.flowName)
        )
    }
}
