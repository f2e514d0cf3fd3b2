/*
 * Renders one exercise set as a pill-shaped, bordered cell with an optional thumbnail, the title
 * and the set's summary, a status icon, and then CoachNotes below the row. The set's state drives
 * both the fill and the icon: Completed gets a background in the border color and the completed
 * icon, while every other state gets a transparent background and the not-started icon. The
 * caller's modifier is applied first, so any sizing or placement it carries comes before this
 * cell's own width, minimum height, inset, clip, border and background.
 */
package com.norvorio.oblania.players.listmode

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import designsystem.CellBorderColor
import designsystem.bodyTextStyle
import designsystem.titleTextStyle
import app.workout.SetState
import app.workout.SetData

@Composable
internal fun InactiveExerciseCell(
    modifier: Modifier = Modifier,
    set: SetData,
    title: String,
    imageUrl: String,
    subtitle: String = "",
    notes: String = "",
) {
    // Order matters here: the 12dp horizontal padding comes before the clip, so it insets the pill
    // from the caller's edges rather than padding its inside. The clip comes before the
    // background, so the fill stays inside the circle shape.
    val columnModifier = modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 60.dp)
        .padding(horizontal = 12.dp)
        .clip(CircleShape)
        .border(1.dp, CellBorderColor, CircleShape)
        .background(
            color = when (set.state) {
                // A Completed cell reuses the border color as its fill, so it reads as a solid
                // pill. Any other state falls through to transparent.
                SetState.Completed -> CellBorderColor
                else -> Color.Transparent
            },
        )
    Column(
        modifier = columnModifier,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        ) {
            // An empty URL skips the image entirely, so the text column then starts right after
            // the row's 8dp start padding plus its own 8dp, with no 62dp gap.
            if (imageUrl.isNotEmpty()) {
                // The accessibility description comes from set.name, not from the title parameter.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = set.name,
                    modifier = Modifier.size(62.dp, 44.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            // weight(1F) gives this column all the width left between the image and the 22dp icon,
            // which pushes the icon to the row's end. wrapContentWidth(Start) keeps the text
            // left-aligned within that space.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .weight(1F)
                    .wrapContentWidth(Alignment.Start),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    style = titleTextStyle(),
                )
                Text(
                    text = set.summary,
                    style = bodyTextStyle(),
                )
            }
            Image(
                painter = painterResource(
                    when (set.state) {
                        SetState.Completed -> R.drawable.ic_exercise_completed
                        else -> R.drawable.ic_exercise_not_started
                    },
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(22.dp, 22.dp)
                    .align(Alignment.CenterVertically),
            )
        }
        // CoachNotes is placed inside the outer column, so it shares the cell's border and fill.
        // It always receives notes and subtitle, even when they are still their empty defaults.
        CoachNotes(
            coachNotes = notes,
            subtitle = subtitle,
        )
    }
}
