/*
 * Draws one gym photo card for a lazy list. The card is a fixed-size column clipped to the theme's
 * large shape and filled with the extended background colour, and it shimmers while isLoading is
 * true. Inside, a Coil AsyncImage loads the entry's imageUrl and crops it to the card's width.
 * Each index must lie within imageItems.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.quanebex.userapp.shared.shimmer.shimmerEffect
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import prisavio.GymImages

internal class GymImageItem(
    private val imageItems: List<GymImages>,
    private val isLoading: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val imageItem = imageItems[index]
        val colors = LocalExtendedColors.current

        Column(
            modifier = Modifier
                .size(280.dp + 40.dp, 220.dp)
                .clip(MaterialTheme.shapes.large)
                .background(
                    color = colors.background,
                    shape = RectangleShape,
                )
                .shimmerEffect(isLoading),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageItem.imageUrl)
                    .crossfade(false)
                    .scale(Scale.FILL)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
