package com.quanebex.userapp.modules.gymmembership.visits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment

/**
 * Subclasses supply only the title; the screen, back-arrow top bar and view model are shared.
 */
abstract class VisitsFragment : InjectableFragment() {
    /**
     * Scoped to this fragment, so the view model outlives view recreation but is created anew per
     * fragment instance.
     */
    protected val viewModel by viewModels<VisitsViewModel>()

    @get:StringRes
    protected abstract val titleRes: Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        // The composition is released when the fragment's view lifecycle is destroyed, not when
        // the ComposeView detaches, so it survives detaching within that lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            UserAppTheme {
                VisitsScreen(
                    topBar = { fragmentNavBackIconWithAction() },
                    title = stringResource(titleRes),
                    viewModel = viewModel
                )
            }
        }
    }
}
