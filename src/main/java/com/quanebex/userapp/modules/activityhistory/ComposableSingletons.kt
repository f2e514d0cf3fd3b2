/*
 * Holds a composable lambda that draws the activity history title.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.compose.runtime.Composable

internal val composableLambda: @Composable () -> Unit = { ActivityHistoryTitle.instance() }
