/*
 * Shows the waitlist position through a plurals resource, where position is both the quantity that
 * selects the locale's plural form and the number put into that form.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.content.res.Resources
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R

@Composable
private fun WaitlistPositionItem(resources: Resources, position: Int) {
    Text(
        text = resources.getQuantityString(
            R.plurals.class_details_waitlist_position,
            position,
            position,
        )
    )

}
