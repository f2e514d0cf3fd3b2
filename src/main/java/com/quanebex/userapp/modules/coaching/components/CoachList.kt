/*
 * Renders one card in a list of coaches: a square avatar, the name in a block held to at least two
 * lines' height, and, only in the Confirm state, the coach's first available start time. The whole
 * card is one click target that hands the CoachAvailability back to the caller. While loading, the
 * surface background is dropped and the loading flag goes to shimmerEffect.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.availability.CoachAvailability
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.shimmer.shimmerEffect
import com.quanebex.userapp.shared.theme.currentAppDimens
import dates.DateFormatting
import shapes.CornerShape

/**
 * shape sets both the card clip and its rounded outline; onClick gets the same item that was
 * passed in.
 */
@Composable
fun CoachListItem(
    state: CoachingActionState,
    item: CoachAvailability,
    isLoading: Boolean = false,
    onClick: (CoachAvailability) -> Unit = {},
    shape: Shape = MaterialTheme.shapes.large
) {
    val Dim = currentAppDimens()
    // Needed by the image request builder and the date formatter below.
    val context = LocalContext.current
    val coach = item.coach
    // clip comes before background, so the surface colour follows the shape. The surface is only
    // added when not loading. mergeDescendants lets accessibility services read the card as one
    // element with the click label.
    Column(
        modifier = Modifier
            .width(200.dp)
            .wrapContentHeight()
            .clip(shape)
            .then(if (!isLoading)
                Modifier.background(MaterialTheme.colors.surface)
            else Modifier)
            .shimmerEffect(isLoading)
            .padding(bottom = Dim.spacing.large)
            .clickable(onClickLabel = stringResource(R.string.coaching_select_coach_action_description)) {
                onClick(item)
            }
            .semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The avatar drawable serves as both placeholder and error image, so a missing or failing
        // avatarUrl still shows an avatar. aspectRatio(1f) on the full 200 dp width makes the
        // image square.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(coach.avatarUrl)
                .crossfade(false)
                .placeholder(R.drawable.ic_avatar)
                .error(R.drawable.ic_avatar)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(CornerShape(20)),
            contentScale = ContentScale.Crop
        )
        val nameStyle = TextStyle(
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = (-0.45).sp,
            lineHeight = 20.sp
        )
        // The minimum height is fontSize × 4/3 × 2: 17 sp gives about 45.3 sp, above the 40 sp two
        // lines of 20 sp lineHeight would need. This keeps one-line and two-line names the same
        // block height, with the text centred inside it.
        Box(
            modifier = Modifier
                .padding(start = Dim.spacing.large, top = Dim.spacing.medium, end = Dim.spacing.large)
                // Reserve room for two lines of the name
                .sizeIn(minHeight = with(LocalDensity.current) { (nameStyle.fontSize * 4 / 3 * 2).toDp() }),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = coach.displayName,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = nameStyle
            )
        }
        // Only the Confirm state adds anything below the name; every other state leaves the card
        // ending at the name block.
        when (state) {
            is CoachingActionState.Confirm -> {
                // Takes the first entry of the availability list, and is null when that list is
                // empty.
                val date = item.availability.firstOrNull()?.startDateTimeUtc
                if (date != null) {
                    Text(
                        text = stringResource(R.string.coaching_next_available),
                        modifier = Modifier
                            .padding(bottom = Dim.spacing.medium),
                        color = MaterialTheme.colors.onSurface,
                        style = TextStyle(
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Normal
                        ),
                    )
                    // The UTC start is converted with DateFormatting.toLocal and then formatted
                    // with the "d/M/yy hm" pattern on a primary-coloured chip.
                    Text(
                        text = DateFormatting.formatter(context, "d/M/yy hm")
                            .format(DateFormatting.toLocal(date)),
                        modifier = Modifier
                            .background(
                                MaterialTheme.colors.primary,
                                MaterialTheme.shapes.small
                            )
                            .padding(horizontal = Dim.spacing.medium, vertical = Dim.spacing.small),
                        color = MaterialTheme.colors.onSurface,
                        style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    )
                } else
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 45.dp),
                    )
            }

            else -> {}
        }
    }
}
