/*
 * Composable column content that stacks a divider, up to two disclaimers and a closing divider.
 * The two constructor flags decide which disclaimers appear, and the body never reads the invoke
 * parameters.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.coaching.components.StaffDisclaimer
import com.quanebex.userapp.modules.coaching.components.TrialMemberDisclaimer
import z.e_2

private class BannerColumn(
    private val showPrimaryBanner: Boolean,
    private val showSecondaryBanner: Boolean
) : Function3<e_2, Composer?, Int, Unit> {
    override fun invoke(p1: e_2, p2: Composer?, p3: Int) {
        Column(
            modifier = n_2.e(Modifier, 1f),
            verticalArrangement = d_2.c,
            horizontalAlignment = s1.b_2.a_2.m
        ) {
            regularDivider()

            if (showPrimaryBanner) {
                StaffDisclaimer()
            }

            // The check is negated, so TrialMemberDisclaimer shows only when showSecondaryBanner
            // is false; with both flags true only StaffDisclaimer appears between the dividers.
            if (!showSecondaryBanner) {
                TrialMemberDisclaimer()
            }

            regularDivider()
        }
    }
}
