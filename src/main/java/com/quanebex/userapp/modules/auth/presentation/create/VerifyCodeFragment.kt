/*
 * Hosts the code-entry screen as a Compose view and wires it to the SMS user-consent flow. When
 * the view is created, the fragment starts a wait for one SMS, registers smsReceiver for the
 * retriever broadcast and begins collecting side effects; navigation events are collected starting
 * from onCreateView. A successful broadcast yields a consent intent that consentLauncher opens,
 * and an OK result passes the SMS text to the view model. The receiver is registered in
 * onViewCreated and unregistered in onDestroyView, so these two calls must stay paired for each
 * view.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import com.quanebex.userapp.modules.auth.presentation.create.components.ShowSessionHasExpiredDialog
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.nav.args.VerifyCodeFragmentBase
import app.nav.args.ConsentIntentExtractor
import logging.AppLogger
import kotlinx.coroutines.launch

class VerifyCodeFragment : VerifyCodeFragmentBase() {

    override fun getScreenName() = "Phone Code Entry"

    private val viewModel: VerifyCodeViewModel by viewModels()

    /**
     * This is a field initializer because activity-result launchers must be registered before the
     * fragment reaches the created state; the callback only forwards the result to
     * handleConsentResult.
     */
    private val consentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleConsentResult(this, result) }

    /**
     * Only an OK result that carries SMS text reaches the view model; a cancelled result or a
     * missing extra is dropped without any message.
     */
    private fun handleConsentResult(fragment: VerifyCodeFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                ?.let {
                    fragment.viewModel.onVerificationMessageReceived(it)
                }
        }
    }

    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                // The status is checked first, and only a SUCCESS code goes on to fetch the
                // consent intent; other codes, such as a timeout, are ignored.
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                if (smsRetrieverStatus.statusCode == CommonStatusCodes.SUCCESS) {
                    // Get consent intent
                    val consentIntent = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        ConsentIntentExtractor.getConsentIntent(extras) as Intent?
                    } else {
                        extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    }
                    // Launching throws ActivityNotFoundException when nothing can handle the
                    // consent intent; in that case the failure is only logged.
                    try {
                        consentLauncher.launch(consentIntent)
                    } catch (e: ActivityNotFoundException) {
                        AppLogger.error("Doesn't have an activity to open SMS consent screen", e)
                    }

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collection starts here, before the view exists, with a new collector bound to this
        // fragment that is handed to the shared helper for the STARTED state.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.navigationEvents.collect(NavigationEventCollector(this@VerifyCodeFragment))
        }

        return ComposeView(inflater.context).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                UserAppTheme {
                    val sessionExpired: Boolean = viewModel.sessionExpired.value
                    // Dismissing the session-expired dialog calls the view model's onNavigateBack.
                    ShowSessionHasExpiredDialog(show = sessionExpired, onDismiss = viewModel::onNavigateBack)
                    ShowIncorrectTimeDialog(viewModel)
                    VerifyCodeScreen(viewModel = viewModel)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The catch covers only the IllegalStateException thrown by requireActivity; in that case
        // unregistering is skipped.
        try {
            requireActivity().unregisterReceiver(smsReceiver)
        } catch (ex: IllegalStateException) {
            // Fragment is no longer attached to an activity
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The consent wait starts before the receiver is registered, and both steps run on every
        // view creation, so a recreated view sets them up again.
        requestPhoneNumberHint()

        // Start listen to incoming messages
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // SEND_PERMISSION limits senders to holders of the retriever's permission. Android 13 and
        // above also require an explicit export flag, and EXPORTED is needed because the broadcast
        // comes from Play services, which is another app.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(
                smsReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(
                smsReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }

        // Collection runs in the view lifecycle scope, so it ends with the view; flowWithLifecycle
        // cancels it when the view drops below STARTED and restarts it when the view returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sideEffects.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
                .collect(SideEffectCollector(this@VerifyCodeFragment))
        }
    }

    fun requestPhoneNumberHint() {
        // Waits for one incoming SMS; its consent intent is delivered to smsReceiver
        SmsRetriever.getClient(requireContext()).startSmsUserConsent(null)
    }
}
