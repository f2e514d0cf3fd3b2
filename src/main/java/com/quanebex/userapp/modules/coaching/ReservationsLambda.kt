package com.quanebex.userapp.modules.coaching

import app.bridge.p0_2
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.playback.c0_2
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.DividerKt
import com.quanebex.userapp.modules.coaching.components.ReservationKt
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.shared.components.ButtonsKt
import com.quanebex.userapp.shared.theme.ThemeKt
import f10.x_2
import mx.m_2
import z.e_2

/**
 * Fields are only read inside invoke: appointments drives both the items and the divider check,
 * while location, compact and onAppointmentClick go unchanged to every Reservation.
 */
internal class ReservationsLambda(
    private val appointments: List<Appointment>,
    private val showSeeAll: Boolean,
    private val onSeeAll: () -> Unit,
    private val location: String,
    private val onAppointmentClick: (Appointment) -> Unit,
    private val compact: Boolean,
) : (e_2, Composer, Int) -> Unit {
    /**
     * Builds the section directly through composer; neither the e_2 receiver nor the trailing Int
     * is read.
     */
    override fun invoke(receiver: e_2, composer: Composer, unused: Int) {
        val modifier = Modifier

        // Column holding the section header row followed by the reservations
        val columnModifier =
            PaddingKt.k(n_2.e(modifier, 1.0f), 0.0f, 0.0f, 0.0f, ThemeKt.appTheme(composer).dimensions.sectionSpacing, 7)
        // Policy, key hash, locals and materialized modifier are captured before the node starts
        // and written further down as policy, locals, key hash, then modifier.
        val columnMeasurePolicy: ColumnMeasurePolicy = g_2.a(d_2.c, s1.b_2.a_2.m, composer, 0)
        val columnKeyHash = composer.F()
        val columnLocals = composer.A()
        val columnMaterialized = ComposedModifierKt.c(composer, columnModifier)
        val constructor = ComposeUiNode.Companion.b
        if (composer.u() !is g1.d_2<*>) {
            p0_2.L()
        }
        composer.s()
        // composer.n() chooses between passing constructor to composer.c and calling composer.C();
        // the same test later forces the key hash write.
        if (composer.n()) {
            composer.c(constructor)
        } else {
            composer.C()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.f
        Updater.b(composer, columnMeasurePolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.e
        Updater.b(composer, columnLocals, setLocals)
        val setKeyHash = ComposeUiNode.Companion.g
        // The key hash is written when composer.n() is true or composer.h() differs from
        // columnKeyHash, so an unchanged hash is not rewritten.
        if (composer.n() || composer.h() != columnKeyHash) {
            d0.d_2.a(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composer, columnMaterialized, setModifier)

        // Header row: section title and the optional "see all" button
        val centerVertically = s1.b_2.a_2.k
        val rowModifier =
            PaddingKt.k(modifier, 0.0f, 0.0f, 0.0f, ThemeKt.appTheme(composer).dimensions.itemSpacing, 7)
        // The row reuses constructor and the setters taken for the column; only its own policy,
        // locals, key hash and modifier differ.
        val rowMeasurePolicy: RowMeasurePolicy = l_2.b(d_2.a, centerVertically, composer, 48)
        val rowKeyHash = composer.F()
        val rowLocals = composer.A()
        val rowMaterialized = ComposedModifierKt.c(composer, rowModifier)
        if (composer.u() !is g1.d_2<*>) {
            p0_2.L()
        }
        composer.s()
        if (composer.n()) {
            composer.c(constructor)
        } else {
            composer.C()
        }
        Updater.b(composer, rowMeasurePolicy, setMeasurePolicy)
        Updater.b(composer, rowLocals, setLocals)
        if (composer.n() || composer.h() != rowKeyHash) {
            d0.d_2.a(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        Updater.b(composer, rowMaterialized, setModifier)

        val title = x_2.C(R.string.coaching_your_reservations, composer)
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException(
                c0_2.d("invalid weight ", 1.0f, "; must be greater than zero").toString(),
            )
        }
        // Weight 1 with fill set lets the title take the row's leftover width, so the see-all
        // button, when shown, ends up at the row's end.
        TextKt.b(
            title,
            LayoutWeightElement(m_2.D(1.0f, Float.MAX_VALUE), true),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            (composer.g(TypographyKt.b) as v0.y0_2).b,
            composer,
            0,
            0,
            65532,
        )
        composer.f(374065394)
        if (showSeeAll) {
            ButtonsKt.TextButton(
                n_2.x(modifier, null, 3),
                x_2.C(R.string.coaching_see_all, composer),
                null,
                null,
                null,
                false,
                false,
                this.onSeeAll,
                false,
                null,
                composer,
                6,
                892,
            )
        }

        composer.I()
        composer.J()

        // Reservations separated by dividers, none after the last one
        composer.f(315780613)
        // One Reservation per appointment; the sixth argument is true only for GROUP_TRAINING and
        // SMALL_GROUP_TRAINING, compared by identity.
        appointments.forEachIndexed { index, appointment ->
            ReservationKt.Reservation(
                null,
                appointment,
                location,
                this.onAppointmentClick,
                false,
                appointment.type === Appointment.Type.GROUP_TRAINING || appointment.type === Appointment.Type.SMALL_GROUP_TRAINING,
                compact,
                composer,
                64,
                17,
            )
            // Dividers go only between items: with 3 appointments, indices 0 and 1 get one and
            // index 2 does not; an empty list emits neither.
            if (index != this.appointments.size - 1) {
                DividerKt.PaddedDivider(
                    0.0f,
                    0.0f,
                    ThemeKt.appTheme(composer).dimensions.itemSpacing,
                    composer,
                    0,
                    3,
                )
            }
        }

        composer.I()
        composer.J()
    }
}
