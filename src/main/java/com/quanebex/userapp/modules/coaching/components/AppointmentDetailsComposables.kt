package com.quanebex.userapp.modules.coaching.components

import androidx.compose.runtime.Composable

/** Empty composable lambda. */
internal val appointmentDetailsLambda: @Composable () -> Unit = {}
