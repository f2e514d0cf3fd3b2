/*
 * Shows the contact-support screen in Compose and turns one-off effects from
 * ContactSupportViewModel into platform actions. Each effect either opens the dialer, opens a mail
 * app, navigates to gym details, or leaves the support flow. The Compose tree reads the same
 * fragment-scoped view model for the dialogs, the progress indicator, the screen body and submit
 * errors, so UI state and effects come from one instance.
 */
package com.quanebex.userapp.modules.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.NavHostFragment
import app.di.ActionGlobalGymDetails
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import base.BaseFragment

class ContactSupportFragment : BaseFragment() {

    private val viewModel by viewModels<ContactSupportViewModel>()

    override val title = "Contact Support"

    fun isBottomNavVisible(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The effect collector is registered before the ComposeView is returned, and the STARTED
        // state passed here governs when sharedEvents are collected.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { effect ->
                when (effect) {
                    is ContactSupportViewModel.Effect.Call -> {
                        // Opens the dialer with the number prefilled, if a dialer app exists
                        val context = requireContext()
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + effect.phoneNumber)
                        // Without this check, startActivity would throw ActivityNotFoundException
                        // on a device with no app for the intent; in that case the effect is
                        // silently dropped.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }

                    is ContactSupportViewModel.Effect.EmailClub -> {
                        // Opens a mail app addressed to the club, if one exists
                        val context = requireContext()
                        // SENDTO with a bare mailto: URI limits matches to email apps, and the
                        // recipient goes in EXTRA_EMAIL, which expects a String array.
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(effect.email))
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }

                    is ContactSupportViewModel.Effect.Gym -> {
                        navigateTo(ActionGlobalGymDetails())
                    }

                    is ContactSupportViewModel.Effect.Close -> {
                        // Passing true pops the supportFragment destination itself along with
                        // everything above it, so going back does not return into the support
                        // flow.
                        NavHostFragment.findNavController(this@ContactSupportFragment)
                            .popBackStack(R.id.supportFragment, true)
                    }
                }
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {

                val viewModel = viewModel
                // Starts as null, meaning no email error, until emailErrorFlow emits.
                val emailErrorState = viewModel.emailErrorFlow.collectAsStateWithLifecycle(null)

                UserAppTheme {
                    ShowAddAttachmentsDialog(viewModel, requireContext())

                    ShowSuccessDialog(viewModel)

                    ShowProgress(viewModel.state)

                    ContactSupportScreen({
                        fragmentNavBackIconWithAction()
                    }, viewModel)

                    // The method reference lets the error dialog report clicks back to the view
                    // model.
                    ShowEmailErrorDialog(viewModel.submitError, viewModel.isMember, viewModel::onErrorDialogClick)

                }
            }
        }
    }

}
