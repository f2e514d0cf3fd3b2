package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.nav.args.CreateVerifyBirthdateFragmentBase
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme

class CreateVerifyBirthdateFragment : CreateVerifyBirthdateFragmentBase() {

    /**
     * Scoped to this fragment, so the view model and its event flow outlive configuration changes
     * but not leaving this screen.
     */
    private val viewModel: CreateVerifyBirthdateViewModel by viewModels()

    override val screenTitle = "DOB Entry"

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {

        // Collecting only from STARTED keeps navigation from running while the fragment is
        // stopped, when a fragment transaction could fail after state is saved.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect(
                ViewModelEventCollector(
                    this@CreateVerifyBirthdateFragment
                )
            )
        }

        // The Compose view takes the inflater's context so the content gets the activity theme
        // that the inflater carries.
        return ComposeView(layoutInflater.context).apply {
            setContent {
                UserAppTheme {
                    CreateVerifyBirthdateContent(viewModel)
                }
            }
        }
    }
}
