package com.quanebex.userapp.modules.gymdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

internal class UsageCardContent(
    private val hidden: Boolean,
    private val usageCount: Int?,
) {
    @Composable
    fun LazyItemScope.Content() {
        val lastUsageCount = remember { mutableStateOf(usageCount) }
        if (usageCount != null) lastUsageCount.value = usageCount
        AnimatedVisibility(visible = !hidden && usageCount != null) {
            // The content keeps composing during the exit animation, so it shows the last
            // non-null count seen.
            lastUsageCount.value?.let { GymUsage(it) }
        }
    }
}
