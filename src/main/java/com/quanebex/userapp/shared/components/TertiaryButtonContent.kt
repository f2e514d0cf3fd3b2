/*
 * Slot content that renders a tertiary styled button labeled from a coaching string resource, with
 * zero horizontal padding and the stored onClick callback. The body never reads the invoke
 * parameters, so every tap goes only to that callback.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.tertiaryButtonStyled

internal class TertiaryButtonContent(
    private val onClick: () -> Unit
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        tertiaryButtonStyled(
            text = stringResource(R.string.coaching_evolt_see_plan_tab),
            padding = PaddingValues(horizontal = 0.dp),
            onClick = onClick
        )
    }
}
