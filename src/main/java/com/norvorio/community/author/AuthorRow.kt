/*
 * Lays out an author line: a small round image beside the name over the role, clickable only when
 * a handler is given.
 */
package com.norvorio.community.author

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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

/** Avatar, name and role of a post's author; a tap reports the member's id. Nothing shows without an author. */
@Composable
fun AuthorRow(modifier: Modifier = Modifier, author: Member?, onClick: ((Int) -> Unit)? = null) {
    // Returns before emitting anything, so a null author takes no space in the parent.
    if (author == null) return
    // Without onClick no clickable modifier is added, so the row has no ripple or click semantics.
    Row(
        modifier = if (onClick != null) modifier.clickable { onClick(author.id) } else modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Has no description, so the name text below speaks for the author.
        AsyncImage(author.avatarUrl, contentDescription = null, modifier = Modifier.size(32.dp).clip(CircleShape))
        Column(Modifier.padding(start = 8.dp)) {
            Text(author.name, style = MaterialTheme.typography.subtitle2)
            Text(author.role, style = MaterialTheme.typography.caption)
        }
    }
}
