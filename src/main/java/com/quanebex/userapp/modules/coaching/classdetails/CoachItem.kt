/*
 * Draws one coach row: a round avatar followed by the coach's name, or the gym staff label when no
 * name is given. The whole row carries a single clickable modifier that is enabled only for a
 * named coach and forwards clicks through OnCoachClick. A named coach is shown in the primary
 * color; the staff label uses the secondary text color.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens

internal class CoachItem(
    val coachName: String?,
    val onClick: () -> Unit,
    val avatarUrl: String?,
) {
    @Composable
    operator fun invoke() {
        // Example: coachName null gives the staff string, a disabled row and secondary text color;
        // coachName set gives that name, a clickable row and primary color.
        val fallback = coachName ?: stringResource(R.string.group_session_gym_staff)
        // Only a named coach opens the coach details
        val clickableModifier = Modifier.clickable(
            enabled = coachName != null,
            onClickLabel = stringResource(R.string.coaching_coach_details),
            role = Role.Button,
            onClick = OnCoachClick(onClick),
        )
        // run keeps the LocalContext read and the Coil request building together; ic_avatar is
        // used both while loading and on failure, so a missing or broken avatarUrl still shows the
        // default avatar.
        val imageRequest = run {
            val context = LocalContext.current
            ImageRequest.Builder(context)
                .data(avatarUrl)
                .crossfade(enable = true)
                .placeholder(R.drawable.ic_avatar)
                .error(R.drawable.ic_avatar)
                .build()
        }
        // The modifier sits on the Row, so the avatar and the name form one click target with one
        // click label and button role.
        Row(modifier = clickableModifier, verticalAlignment = Alignment.CenterVertically) {
            // The avatar is decorative, since the name beside it carries the text. Padding comes
            // before size, so the spacing lies outside the 34dp circle; Crop fills the circle
            // without stretching the image.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = currentAppDimens().spacing.regular)
                    .size(34.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = fallback,
                color = when {
                    coachName != null -> MaterialTheme.colors.primary
                    else -> LocalExtendedColors.current.secondaryText
                },
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
