/*
 * Shows the club profile's display name as body text, or draws nothing when the profile is null.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.quanebex.userapp.modules.api.apiservice.ClubProfile

@Composable
private fun LocationItem(profile: ClubProfile?) {
    // The early return adds no text to the layout.
    if (profile == null) {
        return
    }

    Text(text = profile.displayName(), style = MaterialTheme.typography.body1)
}
