/*
 * Lays out a contact card as a callable object. The constructor takes a heading, a styled label,
 * optional email and phone values, and a click callback for each. Invoking it inside composition
 * draws a padded column that stacks the heading, the label and a row of contact pills. The email
 * and phone strings only decide whether each pill is shown. The pill texts come from fixed string
 * resources, and the values themselves are never displayed. Only the callbacks decide what a tap
 * does.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryPill
import com.quanebex.userapp.shared.theme.themeTokens
import styles.bodySmall

/**
 * Card with a bold heading, a styled label and up to two pill buttons for email and phone.
 */
private class GymContactCard(
    private val text: String,
    private val label: AnnotatedString,
    private val email: String?,
    private val onEmailClick: () -> Unit,
    private val phone: String?,
    private val onCallClick: () -> Unit,
) {
    /**
     * The email and phone buttons each appear only when their value is neither null nor blank.
     * With both absent, only the heading and the label are drawn.
     */
    @Composable
    operator fun invoke() {
        // Constructor values are copied into locals so the composable body reads each property
        // once per composition.
        val text = text
        val label = label
        val email = email
        val onEmailClick = onEmailClick
        val phone = phone
        val onCallClick = onCallClick
        Column(
                modifier            = Modifier
                .fillMaxWidth()
                .padding(themeTokens.space.xxs),
                verticalArrangement = Arrangement.spacedBy(themeTokens.space.xxxs),
        ) {
            // Bold comes from copying body1, so the heading keeps the theme's text size and font
            // and changes only its weight.
            Text(
                    text  = text,
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
            )
            // The label is an AnnotatedString, so any span styles the caller set are drawn as
            // given.
            Text(
                    text  = label,
                    style = MaterialTheme.typography.bodySmall,
            )
            // The pills are spaced by xxs. When both are shown, their equal weights split the
            // width that is left after that gap.
            Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(themeTokens.space.xxs),
            ) {
                // Each button takes half the row when the other one is hidden
                if (!email.isNullOrBlank()) {
                    // When both buttons show, they split the row evenly through equal weights of
                    // 1f. A lone button is given a fixed width of half the row instead.
                    val pillMod = if (!phone.isNullOrBlank()) Modifier.weight(1f) else Modifier.fillMaxWidth(0.5f)
                    // Example: with email set and phone null, one pill half the row wide sits at
                    // the left, because spacedBy lays items out from the start.
                    primaryPill(
                            text      = stringResource(R.string.support_contact_email_gym),
                            onClick   = onEmailClick,
                            modifier  = pillMod,
                            isLoading = false,
                    )
                }
                if (!phone.isNullOrBlank()) {
                    // Mirrors the email button's rule, so both pills always get the same width,
                    // whichever combination is shown.
                    val pillMod = if (!email.isNullOrBlank()) Modifier.weight(1f) else Modifier.fillMaxWidth(0.5f)
                    // Example: with only a phone value, the single half-width pill sits at the
                    // row's start, not on the right where it sits when both pills show.
                    primaryPill(
                            text      = stringResource(R.string.support_contact_call_gym),
                            onClick   = onCallClick,
                            modifier  = pillMod,
                            isLoading = false,
                    )
                }
            }
        }
    }
}
