/*
 * Hosts the license screen in a fragment. It builds a ComposeView that renders LicenseRoute inside
 * UserAppTheme, using this fragment's view model. At Lifecycle.State.STARTED it also collects the
 * view model's sharedEvents into a LicenseFlowCollector, whose emit does nothing.
 */
package com.quanebex.userapp.modules.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

class LicenseFragment : InjectableFragment() {

    /**
     * Scoped to this fragment by viewModels(). Its constructor reads licenseDetails from the
     * SavedStateHandle, so the fragment's arguments must carry that key or creation throws.
     */
    private val viewModel: LicenseViewModel by viewModels()

    override fun getScreenName(): String = "License"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(LicenseFlowCollector())
        }
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    LicenseRoute(viewModel)
                }
            }
        }
    }

}
