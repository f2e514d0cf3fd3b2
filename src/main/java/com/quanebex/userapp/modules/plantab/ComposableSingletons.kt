/*
 * Holds top-level composable lambdas for the plan tab: a two-text coach mark shown inside a plain
 * tooltip, several drawable images, and two lambdas that draw nothing. Each is a top-level value,
 * so it is created once and the same lambda is passed to every composable slot that uses it.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.PlainTooltip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import b3.o_2
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalTypography
import d1.c0_2
import f10.x_2
import k3.m_2
import p0.h_2
import t2.c_2
import w2.u_2
import z1.w_2

/**
 * Both texts get 6 dp of vertical padding, so they sit 12 dp apart. Their styles read
 * LocalTypography.current, so they follow the typography provided by the calling composition.
 */
val coachMarkLambda: @Composable () -> Unit = @Composable {
    Column(
        modifier = n_2.y(Modifier),
    ) {
        Text(
            text = x_2.C(R.string.busy_meter_coach_mark_title),
            modifier = Modifier.padding(vertical = 6.dp),
            color = w_2.f,
            style = u_2.a(0, 0, 16777211, 0L, 0L, 0L, 0L, null, LocalTypography.current.e, null, null, o_2.E, null),
        )
        // Only the message sets an explicit lineHeight; the title keeps the line height from its
        // style.
        Text(
            text = x_2.C(R.string.busy_meter_coach_mark_message),
            modifier = Modifier.padding(vertical = 6.dp),
            color = w_2.f,
            lineHeight = m_2.c,
            style = u_2.a(0, 0, 16777211, 0L, 0L, 0L, 0L, null, LocalTypography.current.o, null, null, o_2.B, null),
        )
    }
}

/** Plain tooltip that shows the busy meter coach mark. */
val tooltipLambda: @Composable c0_2.() -> Unit = @Composable {
    // The modifier applies 350 dp through n_2.b and then adds 14 dp of horizontal padding. The
    // caret is sized from 12 dp and 6 dp, and the shape is built from 6 dp.
    PlainTooltip(
        modifier = n_2.b(n_2.y(Modifier), 350.dp).padding(horizontal = 14.dp),
        caretSize = a0.o_2.g(12.dp, 6.dp),
        shape = h_2.e(6.dp),
        content = coachMarkLambda
    )
}

val afLogoLambda: @Composable () -> Unit = @Composable {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
        painter = c_2.a(R.drawable.ic_af_logo_abbreviation),
        contentDescription = null
    )
}

val digitalKeyLambda: @Composable () -> Unit = @Composable {
    Image(
        painter = c_2.a(R.drawable.ic_digital_key),
        contentDescription = null
    )
}

/**
 * Draws the same drawable as afLogoLambda.
 */
val afLogoIconLambda: @Composable () -> Unit = @Composable {
    Image(
        painter = c_2.a(R.drawable.ic_af_logo_abbreviation),
        contentDescription = null
    )
}

val claimPassLambda: @Composable () -> Unit = @Composable {
    Image(
        painter = c_2.a(R.drawable.ic_claim_pass),
        contentDescription = null
    )
}

/**
 * This is the only image that is tinted, with a color from MaterialTheme.colors, so it follows the
 * theme.
 */
val guestPassLambda: @Composable () -> Unit = @Composable {
    Image(
        painter = c_2.a(R.drawable.ic_guest_pass),
        contentDescription = null,
        colorFilter = ColorFilter.tint(MaterialTheme.colors.g())
    )
}

/**
 * Draws nothing, for slots that need a composable but should stay empty.
 */
val emptyContentLambda: @Composable () -> Unit = @Composable { }

val emptyPlaceholderLambda: @Composable () -> Unit = @Composable { }
