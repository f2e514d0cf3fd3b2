/*
 * Loads a user's picture from a URL into a 46 dp circle. Its outline color reflects reachability:
 * one palette color when offline and another for every other state. A stock avatar drawable is
 * shown while loading and if loading fails.
 */
package com.quanebex.userapp.modules.chat.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.chat.Reachability
import app.theme3.ColorPalette

@Composable
fun UserAvatar(
    modifier: Modifier = Modifier,
    imageUrl: String,
    reachability: Reachability,
) {
    val outlineColor = if (reachability == Reachability.OFFLINE) {
        Color(ColorPalette.paletteColor22.toULong())
    } else {
        Color(ColorPalette.paletteColor06.toULong())
    }

    // The earlier 2 dp colored border is drawn over the later 3 dp white one, which leaves a 1 dp
    // white ring inside it. The READ_ONLY memory policy reads cached bitmaps but stores no new
    // ones.
    AsyncImage(
        modifier = modifier
            .size(46.dp)
            .clip(CircleShape)
            .border(width = 2.dp, color = outlineColor, shape = CircleShape)
            .border(width = 3.dp, color = Color.White, shape = CircleShape),
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .crossfade(true)
            .memoryCachePolicy(CachePolicy.READ_ONLY)
            .placeholder(R.drawable.ic_avatar)
            .error(R.drawable.ic_avatar)
            .build(),
        contentScale = ContentScale.Crop,
        contentDescription = stringResource(R.string.profile_pic),
    )
}
