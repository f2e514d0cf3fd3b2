/*
 * Renders the gym headcount line as a row that shimmers while isLoading is true. A plural string
 * is chosen from the people count, and the area behind the text is painted by
 * TodayScreenYourGymHighlightLambda, which receives isHighlighted and a fixed color.
 */
package com.quanebex.userapp.modules.plantab

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.shimmer.ShimmerKt

internal class TodayScreenYourGymText(
    val peopleCount: Int?,
    val isLoading: Boolean,
    val resources: Resources,
    val isHighlighted: Boolean,
) {

    @Composable
    fun invoke() {
            // The row's shimmer follows isLoading, but the text's shimmer follows only whether
            // peopleCount is null, so the two can differ.
            Row(
                modifier = ShimmerKt.shimmerEffect(
                    Modifier.wrapContentWidth(),
                    isLoading
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    val peopleCount = peopleCount ?: 0
                    // The theme color is read here, its value is not used.
                    MaterialTheme.colors.primary
                    // Highlight color passed to the draw lambda.
                    val selected = Color(4294940672L)
                    val text = if (peopleCount > 1) {
                        // The quantity picks the plural form, and the two format arguments are the
                        // count minus one and plus one. For example, 4 uses the form for 4 with
                        // arguments 3 and 5.
                        resources.getQuantityString(
                            R.plurals.today_people_amount,
                            peopleCount,
                            (peopleCount - 1),
                            (peopleCount + 1)
                        )
                    } else {
                        // Reached for counts of 1 or less, including null mapped to 0. The
                        // quantity is still the actual count, but the arguments are fixed at 1 and
                        // 3.
                        resources.getQuantityString(
                            R.plurals.today_people_amount,
                            peopleCount,
                            1,
                            3
                        )
                    }
                    Text(
                        text = text,
                        modifier = ShimmerKt.shimmerText(
                            Modifier.drawBehind(remember(isHighlighted, selected) {
                                // Remembered on both keys, so the draw lambda is rebuilt only when
                                // the highlight flag or color changes. Because drawBehind comes
                                // before padding, the highlight also covers the 16dp start
                                // padding.
                                TodayScreenYourGymHighlightLambda(isHighlighted, selected)
                            })
                                .padding(start = 16.dp),
                            this@TodayScreenYourGymText.peopleCount == null
                        ),
                        style = MaterialTheme.typography.caption
                    )
                }
            )
    }
}
