/*
 * Draws one entry of a vertical checklist: a check icon in a left column, a bold title with a
 * smaller subtitle on the right, and a dashed connector under the icon that runs to the next
 * entry. The connector is measured after layout and then drawn with that height, so its length
 * tracks however tall the text column becomes.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Stack these items in order; pass isLast only for the final one so the list ends at its icon with
 * no trailing connector.
 */
@Composable
fun BulletListItem(text: String, subtext: String, isLast: Boolean = false) {
    val Dim = currentAppDimens()
    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, chiefly the text
    // column, so the fillMaxHeight icon column below gets a bounded height to stretch the
    // connector into.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dim.spacing.large),
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier.size(25.dp),
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            // The last item draws no connector, since nothing follows it.
            if (!isLast) {
                // Height of the connector, measured so the dashed line spans the rest of the item
                var lineSize by remember { mutableStateOf(Size.Zero) }
                // Read here in composition because CompositionLocals cannot be read inside the
                // Canvas draw lambda.
                val dividerColor = LocalExtendedColors.current.divider
                // Fills the column height left under the icon; onSizeChanged writes that height
                // into lineSize, which recomposes and redraws. On the first frame lineSize is
                // zero, so the line has no length until measurement arrives.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(Color.Transparent)
                        .align(Alignment.CenterHorizontally)
                        .onSizeChanged { size ->
                            lineSize = Size(size.width.toFloat(), size.height.toFloat())
                        }
                ) {
                    // The Canvas has no size of its own, so it draws from its origin at the
                    // centre-aligned box, starting at the top and running down lineSize.height
                    // pixels. With 8 px dashes and 8 px gaps, a 100 px box gives dashes at 0, 16
                    // and so on up to 96, the last one cut to 4 px.
                    Canvas(modifier = Modifier) {
                        drawLine(
                            color = dividerColor,
                            start = Offset(0f, 0f),
                            end = Offset(0f, lineSize.height),
                            strokeWidth = 8f,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f), 0f)
                        )
                    }
                }
            }
        }
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = text, style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold))
            // The bottom padding on non-last items leaves a gap below the text, and the connector
            // spans that gap too.
            Text(
                text = subtext,
                modifier = Modifier.padding(bottom = if (isLast) 0.dp else Dim.spacing.medium),
                style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal)
            )
        }
    }
}
