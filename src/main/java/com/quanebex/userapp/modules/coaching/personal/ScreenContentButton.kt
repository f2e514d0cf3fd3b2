/*
 * Draws the book button above a clickable "contact gym" text. The button's label and enabled state
 * come from isConfirming and bookingCount, and each click goes to the handler the caller passed
 * in.
 */
package com.quanebex.userapp.modules.coaching.personal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens
import java.util.Locale

@Composable
internal fun ScreenContentButton(
    isConfirming: Boolean,
    bookingCount: Int?,
    onBookClick: () -> Unit,
    onContactGymClick: () -> Unit
) {
    val context = LocalContext.current
    // Label priority: the confirming text wins first. Next comes a non-null count, where 3 selects
    // the plural form for three sessions, shown in upper case. Otherwise the select-time prompt is
    // shown.
    val bookButtonLabel: String = if (isConfirming) {
        stringResource(R.string.personal_schedule_confirming)
    } else if (bookingCount != null) {
        context.resources.getQuantityString(R.plurals.personal_schedule_book_sessions, bookingCount, bookingCount).uppercase(Locale.ROOT)
    } else {
        stringResource(R.string.personal_schedule_select_time)
    }
    primaryButton(
        bookButtonLabel,
        Modifier.fillMaxWidth(),
        onClick = onBookClick,
        enabled = (!isConfirming && bookingCount != null) && bookingCount > 0
    )
    // The wrapper is rebuilt only when onContactGymClick changes, so the clickable modifier gets
    // the same instance across recompositions.
    val contactClick = remember(onContactGymClick) { ScreenContentContactGymClick(onContactGymClick) }
    Text(
        stringResource(R.string.personal_schedule_contact_gym).uppercase(Locale.ROOT),
        Modifier
            .padding(top = currentAppDimens().spacing.itemSpacing)
            .clickable(role = Role.Button, onClick = contactClick)
            .heightIn(min = 48.dp)
            .wrapContentSize()
            .padding(horizontal = currentAppDimens().spacing.medium),
        color = MaterialTheme.colors.primary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.Bold)
    )
}
