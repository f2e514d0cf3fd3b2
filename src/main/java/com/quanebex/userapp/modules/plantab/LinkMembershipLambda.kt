/*
 * Content lambda that passes the today_link_your_membership string to both text slots of
 * TodayActionCard, along with onClick unchanged and ComposableSingletons$PlanFragmentKt.e, looking
 * the resource up twice on each call.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.runtime.Composer
import com.quanebex.userapp.R
import f10.x_2
import kotlin.jvm.internal.Lambda
import z.e_2

internal class LinkMembershipLambda(private val onClick: () -> Unit) : Lambda<Unit>(3),
    Function3<e_2, Composer, Int, Unit> {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        TodayActionCard(null,
            false,
            x_2.C(R.string.today_link_your_membership, composer),
            null,
            onClick,
            `ComposableSingletons$PlanFragmentKt`.e,
            x_2.C(R.string.today_link_your_membership, composer),
            null,
            composer,
            0x30000,
            0x8b)
    }
}
