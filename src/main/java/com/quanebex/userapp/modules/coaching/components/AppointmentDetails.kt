package com.quanebex.userapp.modules.coaching.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Used to display the coach details on the appointment details screen.
 *
 * @param name the name of the coach to display (can be null).
 * @param onClick callback that is invoked when the item is clicked.
 */
@Composable
fun AppointmentDetailsCoachItem(
    name: String? = null,
    imageUrl: String? = null,
    onClick: () -> Unit = {}
) {

    val a11yCoachDetails = stringResource(R.string.coaching_coach_details)

    // Clicking is enabled only when a coach name is given; with a null name the row shows the
    // staff fallback and has nothing to open, though the accessibility label is still built.
    Row(modifier = Modifier
        .clickable(
            enabled = name != null,
            onClickLabel = a11yCoachDetails,
            role = Role.Button,
            onClick = onClick
        ),
        verticalAlignment = Alignment.CenterVertically) {

        // The avatar drawable is used both while loading and on failure, so a null or broken
        // imageUrl still shows a circle. The content description is null because the coach's name
        // is already shown as text beside the image.
        AsyncImage(
            ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .crossfade(true)
                .placeholder(R.drawable.ic_avatar)
                .error(R.drawable.ic_avatar)
                .build(),
            null,
            modifier = Modifier
                .padding(horizontal = currentAppDimens().spacing.large)
                .size(34.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )

        // A null name falls back to the gym staff label. An empty string is not null, so it shows
        // as blank text.
        val nameToDisplay = name ?: stringResource(R.string.group_session_gym_staff)
        Text(
            text = nameToDisplay,
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
        )
    }
}

/**
 * Used to display text on the appointment details screen.
 *
 * @param text the text to display.
 * @param trailing content to display to the right of the text (defaults to an empty block).
 * @param bottom content to display underneath the text (defaults to `null`).
 */
@Composable
fun AppointmentDetailsListItem(
    text: String = "",
    trailing: @Composable () -> Unit = {},
    bottom: @Composable (() -> Unit)? = null
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes the text take all width that the trailing content leaves, which
            // pushes the trailing content to the right edge.
            Text(
                modifier = Modifier.weight(1f),
                text = text,
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
            )
            trailing()
        }

        // The spacer is added only with bottom content, so rows without it keep no extra gap
        // underneath.
        if (bottom != null) {
            smallSpacer()
            bottom()
        }
    }
}

/**
 * Used to display a labelled appointment detail with an optional icon.
 *
 * @param text the text to display in the first column.
 * @param subtext the text to display in the second column.
 * @param icon the icon (resource id) to display to the right of the text (defaults to `null`).
 */
@Composable
fun AppointmentDetailsIconListItem(
    text: String = "",
    subtext: String = "",
    @DrawableRes icon: Int? = null
) = AppointmentDetailsListItem(
    text = text,
    trailing = {
        if (icon != null) {
            // The icon is decorative, so it has no content description. Its horizontal padding
            // also sets the gap before the subtext. Without an icon, the subtext sits directly
            // after the weighted text.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = currentAppDimens().spacing.medium)
                    .size(16.dp)
            )
        }
        Text(
            text = subtext,
            style = MaterialTheme.typography.body1
        )
    },
)
