package com.quanebex.userapp.modules.coaching.classdetails

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import dates.DateFormatting
import java.time.OffsetDateTime

@Composable
private fun StartDateItem(time: OffsetDateTime, context: Context) {
    // The skeleton is laid out in the locale's order; the time is shown in the device's zone.
    Text(
        text = DateFormatting.formatter(context, "d/M/yy hm").format(DateFormatting.toLocal(time)),
        style = MaterialTheme.typography.body1,
    )
}
