package com.quanebex.userapp.modules.gymdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class UsageCardContent(
    private val hidden: Boolean,
    private val usageCount: Int?,
) {
    @Composable
    fun LazyItemScope.Content() {
        AnimatedVisibility(visible = !hidden && usageCount != null) {
            // The visibility condition excludes null here, so the non-null assertion holds
            // whenever this block runs.
            GymUsage(usageCount!!)
        }
    }
}
