/*
 * Hosts a Compose referral screen inside a fragment and turns share events from its view model
 * into a plain-text send intent. onCreateView registers an event collector tied to the STARTED
 * state, then returns the Compose view. Each ShareCard event becomes an ACTION_SEND intent
 * carrying a subject and a message, launched only when some app can handle it. The screen gets the
 * same view model plus a back icon driven by the nav controller, and ReferralSteps lists three
 * referral steps.
 */
package com.quanebex.userapp.modules.referralprogram

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.arrowBackIconM3
import com.quanebex.userapp.shared.components.createComposeView
import com.quanebex.userapp.shared.components.NavBackIconM3
import androidx.navigation.fragment.findNavController
import com.quanebex.userapp.shared.theme.ThemeM3
import referral.hilt.HiltMemberReferralProgramFragment

class MemberReferralProgramFragment : HiltMemberReferralProgramFragment() {
    override fun getScreenName(): String = screenName
    private val screenName: String = "Guest Pass Primer"

    /**
     * Scoped to this fragment, so the event collector and the composed screen share one instance.
     */
    private val viewModel: MemberReferralProgramViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Registered before the view is returned, so the collector is in place by the time the
        // screen can emit events.
        launchOnLifecycleState(
            state = Lifecycle.State.STARTED
        ) {
            viewModel.sharedEvents.collect {
                when (it) {
                    is MemberReferralProgramViewModel.Event.ShareCard -> {
                        // The context is read per event, inside the lifecycle-bound collector,
                        // rather than captured once up front.
                        val context = requireContext()

                        val emailIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            // An empty recipient array leaves the address field blank for the user
                            // to fill in.
                            putExtra(Intent.EXTRA_EMAIL, arrayOf<String>())
                            putExtra(
                                Intent.EXTRA_SUBJECT,
                                getString(com.quanebex.userapp.R.string.member_referral_program_subject)
                            )
                            // The club name fills the message's format argument, and the URL
                            // follows on its own line: "<message with club>" + "\n" + "<url>".
                            putExtra(
                                Intent.EXTRA_TEXT,
                                getString(
                                    com.quanebex.userapp.R.string.member_referral_program_message,
                                    it.clubName
                                ) + "\n" + it.url
                            )
                        }

                        // When no installed app resolves the intent, the null result skips
                        // startActivity, so the event is silently dropped instead of throwing.
                        emailIntent.resolveActivity(context.packageManager)
                            ?.let { context.startActivity(emailIntent) }

                    }
                }
            }
        }


        return inflater.context.createComposeView().apply {
            setContent {
                ThemeM3 {
                    val navController = findNavController()
                    // The back icon appears as navigable only when a previous back-stack entry
                    // exists, and tapping it calls navigateUp.
                    MemberReferralProgramScreen(navigationIcon = {
                        NavBackIconM3(
                            canNavigateBack = { navController.previousBackStackEntry != null },
                            onNavigateBack = { navController.navigateUp() }
                        ) { arrowBackIconM3() }
                    }, model = viewModel)
                }
            }
        }
    }

}

@Composable
internal fun ReferralSteps() {
    // The three steps appear top to bottom in the order written, evenly spaced and left-aligned.
    Column(
        modifier = Modifier.padding(themeM3.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(themeM3.spacing.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        BenefitItem(
            text = stringResource(R.string.member_referral_program_steps_first)
        )
        BenefitItem(
            text = stringResource(R.string.member_referral_program_steps_second_v3)
        )
        BenefitItem(
            text = stringResource(R.string.member_referral_program_steps_third_v3)
        )
    }
}
