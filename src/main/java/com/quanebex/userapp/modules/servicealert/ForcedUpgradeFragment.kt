package com.quanebex.userapp.modules.servicealert

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

class ForcedUpgradeFragment : InjectableFragment() {
    override val screenName: String = "Forced Upgrade"

    private val viewModelDelegate by viewModels<ForcedUpgradeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModelDelegate.sharedEvents.collect { it.consumeEvent() }
        }
        return ComposeView(inflater.context).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, not merely
            // detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    ForcedUpgradeScreen(viewModelDelegate)
                }
            }
        }
    }

    private suspend fun ForcedUpgradeViewModel.Event.consumeEvent() {
        when (this) {
            is ForcedUpgradeViewModel.Event.StoreClicked ->
                try {
                    openStorePage()
                } catch (e: Exception) {
                    viewModelDelegate.onOpenStoreErrorAppears()
                }
        }
    }

    // Opens this app's listing in the Play Store app.
    private fun openStorePage() {
        val uriBuilder = Uri.parse("https://play.google.com/store/apps/details")
            .buildUpon()
            .appendQueryParameter("id", requireContext().packageName)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uriBuilder.build()
        // Restricts the intent to the store app, so no browser handles it.
        intent.setPackage("com.android.vending")
        startActivity(intent)
    }
}
