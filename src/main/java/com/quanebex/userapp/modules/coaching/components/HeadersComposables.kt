package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.isRtl
import com.quanebex.userapp.shared.theme.LocalExtendedColors

/** Back icon, mirrored for right-to-left layouts. */
internal val headerBackIconLambda: @Composable () -> Unit = {
    val isRtlValue = isRtl(LocalLayoutDirection.current)
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = stringResource(R.string.nav_back),
        modifier = Modifier
            .clip(CircleShape)
            .scale(if (isRtlValue) -1f else 1f)
            .background(Color.Transparent, RectangleShape),
        tint = LocalExtendedColors.current.navigationIcon,
    )
}
