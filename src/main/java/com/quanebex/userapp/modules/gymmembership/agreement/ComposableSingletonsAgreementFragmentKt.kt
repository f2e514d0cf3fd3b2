/*
 * Holds reusable composable lambdas for the agreement screen. One lambda shows the membership
 * agreement text, and two draw email and print icons. Each lambda reads resources, and the icons
 * also read the extended colour palette, so they only work when invoked inside a composition.
 */
package com.quanebex.userapp.modules.gymmembership.agreement

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors

@Suppress("ObjectPropertyNaming")
object ComposableSingletonsAgreementFragmentKt {
    /**
     * The string is looked up when the lambda is composed, so the text follows the active resource
     * configuration.
     */
    val agreementTextLambda: @Composable () -> Unit =
        { Text(text = stringResource(R.string.gym_membership_agreement)) }

    @Suppress("UnusedPrivateMember")
    val emailIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_email),
                contentDescription = stringResource(R.string.email),
                tint = LocalExtendedColors.current.iconColor,
            )
        }

    @Suppress("UnusedPrivateMember")
    val printIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_outline_print),
                contentDescription = stringResource(R.string.print),
                tint = LocalExtendedColors.current.iconColor,
            )
        }
}
