/*
 * Hosts a Compose screen in a fragment. onCreateView returns a ComposeView that renders
 * EvoltScanResultScreen inside the app theme, with this fragment's view model and a header built
 * from the fragment.
 */
package com.quanebex.userapp.modules.evolt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

class EvoltScanResultFragment : InjectableFragment() {
    /**
     * Lazily created on first access, which happens during composition, and scoped to this
     * fragment.
     */
    private val viewModel: EvoltScanResultViewModel by viewModels()

    override fun getScreenName() = "EVolt Scan Results"

    /**
     * A computed getter that returns false on every read.
     */
    val isBackNavigationEnabled: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    EvoltScanResultScreen(
                        model = viewModel,
                        scanResultHeader = { fragmentNavBackIconWithAction(this@EvoltScanResultFragment) },
                    )
                }
            }
        }
    }
}
