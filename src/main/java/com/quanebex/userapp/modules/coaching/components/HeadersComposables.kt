package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.background
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.isRtl
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import p0.h_2
import x0.c_2
import z1.w_2

/** Back icon, mirrored for right-to-left layouts. */
internal val headerBackIconLambda: @Composable () -> Unit = {
    val isRtlValue = isRtl(LocalLayoutDirection.current)
    Icon(
        imageVector = c_2.a(),
        contentDescription = stringResource(R.string.nav_back),
        modifier = Modifier
            .clip(h_2.a)
            .scale(if (isRtlValue) -1f else 1f)
            .background(w_2.f, RectangleShape),
        tint = LocalExtendedColors.current.navigationIcon,
    )
}
