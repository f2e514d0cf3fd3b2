package shapes

import androidx.compose.foundation.shape.RoundedCornerShape

/** Corners rounded by [percent] of the shorter side. */
fun CornerShape(percent: Int) = RoundedCornerShape(percent)
