package com.quanebex.userapp.modules.coaching.personal

import android.content.Context
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.n_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.bridge.MembershipDetails
import app.composition.Assertions
import app.fonts.WorkoutSegment
import app.material.AppTypography
import app.material.ThemeColors
import app.semantics.ClickRole
import app.text.TextStyle2
import app.textlayout.TextAlignValue
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens
import java.util.Locale

/**
 * Draws the book button and, below it, the contact gym link.
 */
internal class ScreenContentButton(
    private val isConfirming: Boolean,
    private val bookingCount: Int?,
    private val onBookClick: () -> Unit,
    private val onContactGymClick: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the flags show no changed input and the composer allows skipping, the last drawn
        // output is kept and nothing is rebuilt.
        if ((changed and 0b1011) == 0b0010 && composer.t()) {
            composer.x()
        } else {
            composer.f(1660230527)
            val context = composer.g(AndroidCompositionLocals_androidKt.b) as Context
            // A confirming state wins over a booking count; with no count the label asks the user
            // to pick a time.
            val bookButtonLabel: String = if (isConfirming) {
                MembershipDetails.groupedStringResource(composer, -32734530, R.string.personal_schedule_confirming, composer)
            } else if (bookingCount != null) {
                // This branch opens and at once closes its own group, so it holds the same group
                // structure as the string resource branches.
                composer.f(-32734292)
                composer.I()
                // bookingCount picks the plural form and is also the number put into the text, so
                // 1 and 3 read as one session and three sessions.
                context.getResources().getQuantityString(R.plurals.personal_schedule_book_sessions, bookingCount, bookingCount).uppercase(Locale.ROOT)
            } else {
                MembershipDetails.groupedStringResource(composer, -32734269, R.string.personal_schedule_select_time, composer)
            }
            val companion: Modifier = Modifier
            val bookButtonModifier = n_2.e(companion, 1.0f)
            // The button can be pressed only while not confirming and with a count above zero; a
            // count of 0 or null leaves it disabled.
            primaryButton(
                bookButtonLabel,
                bookButtonModifier,
                null,
                false,
                onBookClick,
                (!isConfirming && bookingCount != null) && bookingCount > 0,
                null,
                null,
                null,
                composer,
                48,
                460
            )
            composer.I()
            composer.f(1509102050)
            // The contact label is uppercased with the root locale, so the result does not depend
            // on the device language.
            val contactLabel = Assertions.stringResource(R.string.personal_schedule_contact_gym, composer).uppercase(Locale.ROOT)
            val contactTextStyle = TextStyle2.copy(0, 0, 16777211, 0L, 0L, 0L, 0L, null, (composer.g(TypographyKt.b) as AppTypography).linkStyle, null, null, WorkoutSegment.emphasized, null)
            val contactTextColor = (composer.g(ColorsKt.a) as ThemeColors).accentColor()
            // Only the top padding is set, from the item spacing; the mask 13 leaves the other
            // sides at their defaults.
            val contactModifier = PaddingKt.k(
                companion,
                0.0f,
                currentAppDimens(composer).spacing.itemSpacing,
                0.0f,
                0.0f,
                13
            )
            val clickableInteractionSource = ClickRole(0)
            // Keeps the click wrapper until onContactGymClick changes.
            composer.f(1178144055)
            // The wrapper is built again when the callback changes or when nothing has been stored
            // yet; otherwise the stored one is reused across recompositions.
            val isChanged = composer.m(onContactGymClick)
            var contactClickAction = composer.h()
            val isRemembered = (isChanged || (contactClickAction == Composer.Empty))
            if (isRemembered) {
                contactClickAction = ScreenContentContactGymClick(onContactGymClick)
                composer.E(contactClickAction)
            }
            @Suppress("UNCHECKED_CAST")
            val contactClick = contactClickAction as () -> Unit
            composer.I()
            // The tap area is at least the minimum touch target high, and horizontal padding is
            // applied outside the clickable area.
            TextKt.b(
                contactLabel,
                PaddingKt.i(
                    n_2.w(
                        n_2.i(
                            ClickableKt.d(
                                contactModifier,
                                false,
                                null,
                                clickableInteractionSource,
                                contactClick,
                                3
                            ),
                            currentAppDimens(composer).spacing.minTouchTarget,
                            0.0f,
                            2
                        ),
                        null,
                        3
                    ),
                    currentAppDimens(composer).spacing.horizontalPadding,
                    0.0f,
                    2
                ),
                contactTextColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                TextAlignValue(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                contactTextStyle,
                composer,
                0,
                0,
                65016
            )
            composer.I()
        }
    }
}
