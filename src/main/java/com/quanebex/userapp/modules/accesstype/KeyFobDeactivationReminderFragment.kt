/*
 * Shows a key fob deactivation reminder, with an image, a header, a description and a submit
 * button, as a Compose screen hosted in a fragment. While the fragment is started it collects
 * one-shot events from the view model. A Submit event navigates to the access type destination
 * with the event's model, and a Back event moves up the navigation stack. The toolbar back icon
 * and the system back button both send Back through the view model's coordinate method, so every
 * exit takes the same event path. The button is wired to the view model's onSubmit, and navigation
 * happens only when an event arrives on sharedEvents.
 */
package com.quanebex.userapp.modules.accesstype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.UserAppScaffoldMaterial3
import com.quanebex.userapp.shared.components.createComposeView
import com.quanebex.userapp.shared.components.fragmentNavBackIconM3WithAction
import com.quanebex.userapp.shared.components.primaryButtonM3
import com.quanebex.userapp.shared.components.transparentAppBarM3
import com.quanebex.userapp.shared.theme.LocalUserAppColors
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import com.quanebex.userapp.shared.theme.ThemeM3
import com.quanebex.userapp.shared.theme.themeM3
import navigation.AccessTypeDirections

/**
 * Hosts the reminder screen and turns view model events into navigation calls.
 */
class KeyFobDeactivationReminderFragment : InjectableFragment() {
    private val viewModel: KeyFobDeactivationReminderViewModel by viewModels()

    /**
     * The suppression keeps the constant-style uppercase name for a private property.
     */
    @Suppress("PrivatePropertyName")
    private val TITLE: String = "Fob Deactivation Reminder"

    /**
     * Returns the fixed TITLE as this screen's name.
     */
    override fun getScreenName(): String {
        return TITLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Event collection is set up here in onCreateView and tied to the STARTED state through
        // launchOnLifecycleState.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    is KeyFobDeactivationReminderViewModel.Event.Submit -> {
                        // The Submit event's model is passed into AccessTypeDirections, so the
                        // next screen receives whatever the view model put in the event.
                        navigateToWithOptions(AccessTypeDirections(it.model))
                    }
                    KeyFobDeactivationReminderViewModel.Event.Back -> {
                        // navigateUp returns to the previous destination in the back stack.
                        findNavController().navigateUp()
                    }
                }
            }
        }

        // System back presses go through the view model like the toolbar back action
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback is created enabled and is bound to viewLifecycleOwner, so it intercepts
            // back presses only while this view exists and is removed with it.
            override fun handleOnBackPressed() {
                viewModel.coordinate(event = KeyFobDeactivationReminderViewModel.Event.Back)
            }
        })

        // The Compose view is built from the inflater's context and returned as the fragment's
        // root view.
        val view: ComposeView = createComposeView(inflater.context)
        view.setContent {
            ThemeM3 {
                // Both back paths call coordinate with the same Back event, so the system button
                // and the toolbar icon behave the same way.
                KeyFobDeactivationReminderScreen(
                    navigationIcon = {
                        fragmentNavBackIconM3WithAction(action = {
                            viewModel.coordinate(event = KeyFobDeactivationReminderViewModel.Event.Back)
                        })
                    },
                    viewModel = viewModel,
                )
            }
        }
        return view
    }

}

/**
 * Connects the view model to the stateless scaffold by passing a reference to onSubmit as the
 * button callback. The default navigation icon is a plain back arrow that has no click action of
 * its own.
 */
@Composable
fun KeyFobDeactivationReminderScreen(
    navigationIcon: (@Composable () -> Unit)? = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = LocalUserAppColors.current.brand.GreyBrandBlack
        )
    },
    viewModel: KeyFobDeactivationReminderViewModel,
) {
    KeyFobDeactivationReminderScaffold(
        navigationIcon = navigationIcon,
        onSubmit = viewModel::onSubmit,
    )
}

/**
 * Takes only an icon slot and a submit callback and has no view model dependency. With its
 * defaults it draws a back arrow, and the button does nothing.
 */
@Composable
fun KeyFobDeactivationReminderScaffold(
    navigationIcon: (@Composable () -> Unit)? = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = LocalUserAppColors.current.brand.GreyBrandBlack
        )
    },
    onSubmit: () -> Unit = {},
) {
    UserAppScaffoldMaterial3(
        topBar = {
            transparentAppBarM3(navigationIcon = navigationIcon)
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(themeM3().spacing.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weight gives the image the Column's leftover height, clamped between 220 and
                // 300 dp, at 60% of the width, so the text and button below keep their natural
                // size.
                Image(
                    painter = painterResource(id = R.drawable.ic_key_fob_inactive),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = themeM3().spacing.large, bottom = themeM3().spacing.medium)
                        .heightIn(
                            min = 220.dp,
                            max = 300.dp,
                        )
                        .fillMaxWidth(0.6f)

                )
                // The header is centred and padded by the medium spacing on every side.
                Text(
                    text = stringResource(id = R.string.keyfob_deactivation_reminder_header),
                    modifier = Modifier.padding(
                        vertical = themeM3().spacing.medium,
                        horizontal = themeM3().spacing.medium
                    ),
                    textAlign = TextAlign.Center,
                    style = LocalUserAppTypography.current.title2
                )
                Text(
                    text = stringResource(id = R.string.keyfob_deactivation_reminder_desc),
                    modifier = Modifier.padding(themeM3().spacing.small),
                    textAlign = TextAlign.Center,
                    style = LocalUserAppTypography.current.callout1
                )
                // The divider separates the description from the action button.
                HorizontalDivider(modifier = Modifier.padding(themeM3().spacing.medium))
                // The button fills the width and is always enabled, so each tap calls onSubmit.
                primaryButtonM3(
                    onSubmit,
                    Modifier.fillMaxWidth(1f),
                    stringResource(id = R.string.keyfob_deactivation_reminder_submit),
                    enabled = true,
                )
            }
        },
    )
}
