/*
 * Stacks three layers in a 40 dp box: initials on a primary-coloured circle, the loaded image
 * above them, and an optional medal.
 */
package com.norvorio.community.author

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme2.Member
import coil.compose.AsyncImage

/**
 * A member's round avatar over their initials (shown while the image is missing), with the pillar
 * medal at the lower end when there is one.
 */
@Composable
fun AuthorAvatar(avatarUrl: String?, firstName: String, lastName: String, medalUrl: String?, profile: Member) {
    Box(Modifier.size(40.dp)) {
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(MaterialTheme.colors.primary),
            contentAlignment = Alignment.Center
        ) {
            // take(1) gives an empty string for an empty name; "ana" and "lee" give "AL".
            Text("${firstName.take(1)}${lastName.take(1)}".uppercase(), color = MaterialTheme.colors.onPrimary)
            // Drawn after the text, so a loaded image covers the initials; its description is
            // profile.name, not the name parameters.
            AsyncImage(avatarUrl, contentDescription = profile.name, modifier = Modifier.size(40.dp))
        }
        medalUrl?.let {
            // Placed in the outer box, outside the clip, so the circle does not cut it.
            AsyncImage(it, contentDescription = null, modifier = Modifier.size(16.dp).align(Alignment.BottomEnd))
        }
    }
}
