/*
 * Hosts the support category screen in Compose and sends view-model events on to navigation. On
 * view creation it collects the view model's shared events through a CategoryEventCollector, tied
 * to the STARTED lifecycle state, then returns a ComposeView drawing SupportScreen inside the app
 * theme.
 */
package com.quanebex.userapp.modules.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import base.BaseFragment

class SupportCategoryFragment : BaseFragment() {

    override val title = "Support Subcategory"

    private val viewModel by viewModels<SupportCategoryViewModel>()

    /**
     * Always returns false for this screen.
     */
    fun shouldShowBottomNav(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(CategoryEventCollector(this@SupportCategoryFragment))
        }

        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    SupportScreen(
                        {
                            fragmentNavBackIconWithAction()
                        },
                        viewModel,
                    )
                }
            }
        }
    }
}
