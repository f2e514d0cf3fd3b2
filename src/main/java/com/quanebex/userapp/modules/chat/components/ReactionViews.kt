/*
 * Draws chat reactions: a small white badge for a reaction already given, and a dropdown row
 * offering every Reactions entry to pick from. The popup compares the member's current
 * ReactionModel with each entry by key to decide which one to highlight, and passes the picked
 * entry back to the caller. Nothing here changes expanded, so closing the menu after a pick is
 * left to the caller.
 */
package com.quanebex.userapp.modules.chat.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chat.ReactionModel
import com.quanebex.userapp.modules.chat.Reactions

/** One reaction's emoji under a bubble. */
@Composable
fun ReactionBadge(emoji: String) {
    Surface(shape = RoundedCornerShape(12.dp), color = Color.White, elevation = 1.dp) {
        Text(text = emoji, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
    }
}

/** The row of reactions to pick from; the member's current one is marked. */
@Composable
fun ReactionsPopup(
    expanded: Boolean,
    alignment: Alignment,
    reaction: ReactionModel?,
    onDismiss: () -> Unit,
    onReactionSelected: (Reactions) -> Unit,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Entries appear in their declared order, one tappable emoji each.
            Reactions.entries.forEach {
                // A null reaction matches no key, so nothing is grey; otherwise only the entry
                // whose key equals the current reaction's key is highlighted.
                Surface(
                    shape = RoundedCornerShape(16.dp),
                    color = if (reaction?.key == it.key) Color.LightGray else Color.Transparent,
                ) {
                    // clickable comes before padding, so the tap area includes the 8dp around the
                    // emoji.
                    Text(
                        text = it.reaction,
                        modifier = Modifier.clickable { onReactionSelected(it) }.padding(8.dp)
                    )
                }
            }
        }
    }
}
