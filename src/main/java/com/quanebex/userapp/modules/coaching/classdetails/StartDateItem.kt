package com.quanebex.userapp.modules.coaching.classdetails

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import datetime.localizedFormatter
import datetime.toDisplayTime
import java.time.OffsetDateTime

@Composable
private fun StartDateItem(time: OffsetDateTime, context: Context) {
    // The pattern is passed through localizedFormatter with the context; the time is converted by
    // toDisplayTime before formatting.
    Text(
        text = localizedFormatter(context, "d/M/yy hm").format(toDisplayTime(time)),
        style = MaterialTheme.typography.i,
    )
}
