package com.quanebex.userapp.modules.activityhistory

import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R

internal class ActivityHistoryTitle {
    @Composable
    operator fun invoke() {
    
    // Divides out the font scale so the title keeps its size regardless of the system setting
    Text(text = stringResource(R.string.activity_history),
        fontSize = (MaterialTheme.typography.titleLarge.fontSize.value / LocalDensity.current.fontScale).sp)
    }
    companion object {
        /**
         * One shared instance; the class holds no state.
         */
        val instance = ActivityHistoryTitle()
    }
}
