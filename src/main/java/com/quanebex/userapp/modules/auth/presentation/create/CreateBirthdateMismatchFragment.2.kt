package com.quanebex.userapp.modules.auth.presentation.create

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.components.MismatchScreen
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import theme.secondaryBody

@Composable
fun BirthdateMismatchScreen(
    content: (@Composable () -> Unit)? = null,
    date: LocalDate = LocalDate.now(),
    onTryAlternateMethod: () -> Unit = {},
    onSkip: () -> Unit = {},
    onHelp: () -> Unit = {},
) {
    // Slots are passed positionally: actions first, then header, then subheader; reordering swaps
    // them.
    MismatchScreen(content,
        onTryAlternateMethod, onSkip, onHelp,
        {
            // Header with the entered birth date highlighted
            Text(
                highlightedStringResource(
                    R.string.auth_birthdate_mismatch_header,
                    SpanStyle(color = LocalExtendedColors.current.highlight),
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(date)
                ),
                style = MaterialTheme.typography.h3.copy(fontWeight = FontWeight.Bold, letterSpacing = 0.38.sp)
            )
        },
        {
            Text(
                stringResource(R.string.auth_birthdate_mismatch_subheader),
                Modifier.padding(vertical = currentAppDimens().spacing.medium),
                style = MaterialTheme.typography.secondaryBody.copy(fontWeight = FontWeight.Normal)
            )
        },)
}

/**
 * Binds the view model's date and handlers to the stateless overload so the layout stays
 * previewable.
 */
@Composable
fun BirthdateMismatchScreen(
    content: (@Composable () -> Unit)? = null,
    model: CreateBirthdateMismatchViewModel,
) = BirthdateMismatchScreen(
    content,
    model.birthDate,
    model::onTryAlternateMethod,
    model::onSkip,
    model::onHelp
)
