package com.quanebex.userapp.modules.accesstype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.createComposeView
import com.quanebex.userapp.shared.components.fragmentNavBackIconM3WithAction
import com.quanebex.userapp.shared.theme.ThemeM3
import app.injection.ui.InjectableFragment
import navigation.AccessTypeDirections

class KeyFobDeactivationReminderFragment : InjectableFragment() {
    private val viewModel: KeyFobDeactivationReminderViewModel by viewModels()

    /**
     * Kept as a property rather than a constant, hence the naming suppression.
     */
    @Suppress("PrivatePropertyName")
    private val TITLE: String = "Fob Deactivation Reminder"

    override fun getScreenName(): String {
        return TITLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Collection runs only while the view is at least STARTED, so a Submit or Back event is
        // never handled while the fragment is stopped and navigation is not attempted off screen.
        launchOnLifecycleState(target = Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    is KeyFobDeactivationReminderViewModel.Event.Submit -> {
                        // The reminder's model is passed on to the access type destination through
                        // the generated directions.
                        navigateToWithOptions(id = AccessTypeDirections(it.model))
                    }
                    KeyFobDeactivationReminderViewModel.Event.Back -> {
                        findNavController().navigateUp()
                    }
                }
            }
        }

        // System back presses go through the view model like the toolbar back action
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback is registered with enabled set to true and never disabled, so it takes
            // every system back press while the view lives; removing the Back branch above would
            // leave back doing nothing.
            override fun handleOnBackPressed() {
                viewModel.coordinate(event = KeyFobDeactivationReminderViewModel.Event.Back)
            }
        })

        val view: ComposeView = createComposeView(inflater.context)
        view.setContent {
            ThemeM3 {
                KeyFobDeactivationReminderScreen(
                    topAppBar = {
                        fragmentNavBackIconM3WithAction(action = {
                            viewModel.coordinate(event = KeyFobDeactivationReminderViewModel.Event.Back)
                        })
                    },
                    viewModel = viewModel,
                )
            }
        }
        // The Compose view is built fresh on each view creation.
        return view
    }

}
