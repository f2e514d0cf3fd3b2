package com.quanebex.userapp.modules.chat

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.quanebex.userapp.modules.chat.components.UserAvatar
import com.quanebex.userapp.modules.coaching.components.CoachName
import com.quanebex.userapp.shared.theme.currentAppDimens

// Header row: the coach's avatar followed by the coach's name
@Composable
internal fun AvatarCoachRow(avatarUrl: String, coachReachability: Reachability, coachName: String) {
    // Vertical centering keeps avatar and name aligned when their heights differ.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // End padding from the app dimens separates the avatar from the name.
        UserAvatar(
            Modifier.padding(end = currentAppDimens().spacing.small),
            avatarUrl,
            coachReachability
        )
        // The name is cut to 9 characters; reachability is shared with the avatar.
        CoachName(
            text = coachName.take(9),
            reachability = coachReachability,
            style = MaterialTheme.typography.subtitle1
        )
    }
}
