package theme

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Grey of the captions under the profile groups. */
val CaptionTextColor = Color(0xFF757575)

/** Style of a row's subtitle: the caption size in a faded body colour. */
@Composable
fun subtitleTextStyle(): TextStyle =
    MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium))
