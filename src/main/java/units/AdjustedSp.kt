package units

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The size without the user's font scale, for text laid on fixed-size art such as the pass card. */
@Composable
fun TextUnit.adjustedSp(): TextUnit = (value / LocalDensity.current.fontScale).sp
