package com.quanebex.userapp.modules.coaching.components

import androidx.compose.runtime.Composable

/** Empty composable lambda. */
internal val coachingScaffoldSlotA: @Composable () -> Unit = {}

/** Empty composable lambda. */
internal val coachingScaffoldSlotB: @Composable () -> Unit = {}
