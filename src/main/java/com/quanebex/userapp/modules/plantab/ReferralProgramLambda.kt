/*
 * Content lambda for the referral TodayActionCard. It looks up the fixed description string, picks
 * a title string from the MemberReferralButtonTitle value, and passes both, along with onClick and
 * ComposableSingletons$PlanFragmentKt.g, to TodayActionCard.
 */
package com.quanebex.userapp.modules.plantab

import app.bridge.a1_2
import androidx.compose.runtime.Composer
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.launchdarkly.MemberReferralButtonTitle
import f10.x_2
import kotlin.jvm.internal.Lambda
import z.e_2

internal class ReferralProgramLambda(
    private val onClick: () -> Unit,
    private val title: MemberReferralButtonTitle,
) : Lambda<Unit>(3), Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2, composer: Composer, changed: Int,
    ) {
        val referralDescription = x_2.C(R.string.today_referral_program_description, composer)
        // As an expression with no else, this when must cover every MemberReferralButtonTitle
        // constant, so adding a constant stops compilation until a branch exists for it. Each
        // branch passes its own group key to a1_2.b, which keeps the three lookups in separate
        // slots.
        val referralTitle = when (title) {
            MemberReferralButtonTitle.SHARE_GUEST_PASS ->
                a1_2.b(composer, 1223802206, R.string.today_guest_pass, composer)
            MemberReferralButtonTitle.SHARE_TRIAL_PASS ->
                a1_2.b(composer, 1223802309, R.string.today_share_trial_pass, composer)
            MemberReferralButtonTitle.INVITE_A_FRIEND ->
                a1_2.b(composer, 1223802417, R.string.today_invite_a_friend, composer)
        }
        TodayActionCard(null,
            false,
            referralDescription,
            null,
            onClick,
            `ComposableSingletons$PlanFragmentKt`.g,
            referralTitle,
            null,
            composer,
            0x30000,
            0x8b)
    }
}
