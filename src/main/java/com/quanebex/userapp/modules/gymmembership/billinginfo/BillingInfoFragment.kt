package com.quanebex.userapp.modules.gymmembership.billinginfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import billing.BaseFragment
import com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoViewModel.Action.CallVendorAction
import com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoViewModel.Action.DismissAction
import com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoViewModel.Action.EmailVendorAction
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.navBackIcon
import com.quanebex.userapp.shared.theme.UserAppTheme

class BillingInfoFragment : BaseFragment() {

    override val title: String = "Billing Info"

    private val viewModel: BillingInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed; back presses go to the view model instead of popping directly.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Collection runs only while the fragment is at least STARTED, so navigation and intents
        // never fire from a stopped fragment; events emitted meanwhile depend on how sharedEvents
        // buffers them.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { action ->
                when (action) {
                    is DismissAction -> findNavController().navigateUp()
                    is CallVendorAction -> {
                        val context = requireContext()
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            // The phone number is put into the URI as given; ACTION_DIAL opens the
                            // dialer with it filled in but does not place the call.
                            data = Uri.parse("tel:${action.phone}")
                        }
                        // Only start the intent when some app can handle it
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                    is EmailVendorAction -> {
                        val context = requireContext()
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            // The empty mailto: scheme restricts matching apps to email clients,
                            // while the address travels in EXTRA_EMAIL, which must be a String
                            // array.
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(action.email))
                        }
                        // As with dialing, nothing happens when no email app is installed, instead
                        // of throwing ActivityNotFoundException.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // Disposes the composition with the view tree's lifecycle, so it follows the fragment
            // view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    BillingInfoScreen(
                        navIcon = {
                            navBackIcon(
                                isAtStartDestination = { findNavController().currentDestination != null },
                                onCloseRequest = viewModel::onBackPressed
                            ) {
                                // The label swaps between "cancel" and "edit" with an animation
                                // whenever viewModel.editState flips.
                                AnimatedContent(targetState = viewModel.editState) {
                                    if (it) {
                                        Text(text = "cancel")
                                    } else {
                                        Text(text = "edit")
                                    }
                                }
                            }
                        },
                        viewModel = viewModel
                    )
                }
            }
        }
    }

}
