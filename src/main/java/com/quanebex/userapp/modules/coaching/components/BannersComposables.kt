package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quanebex.userapp.shared.theme.currentAppDimens

/** Staff disclaimer banner with horizontal padding. */
internal val bannersLambda: @Composable () -> Unit = { StaffDisclaimer(Modifier.padding(horizontal = currentAppDimens().spacing.medium)) }
