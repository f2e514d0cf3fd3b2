/*
 * Shows the waitlist count as a plural string, where count both picks the plural form and fills
 * the format argument.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.content.res.Resources
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R

@Composable
private fun WaitlistCountItem(resources: Resources, count: Int) {
    Text(
        text = resources.getQuantityString(
            R.plurals.class_details_waitlist_count,
            count,
            count,
        )
    )
}
