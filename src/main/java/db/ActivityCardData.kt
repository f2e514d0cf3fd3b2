package db

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color

/**
 * What an activity-history card shows: its label pill, logo, texts and colours, border, and the
 * drawable (with its alpha) drawn on the card. A null title means the activity's own title.
 */
data class ActivityCardData(
    val label: String? = null,
    val labelBackgroundColor: Color? = null,
    val labelTextColor: Color? = null,
    val logoRes: Int? = null,
    val title: String? = null,
    val titleColor: Color = Color.Black,
    val subtitle: String? = null,
    val subtitleColor: Color = Color.Black,
    val backgroundColor: Color? = null,
    val border: BorderStroke? = null,
    val imageRes: Int? = null,
    val imageAlpha: Float = 1f,
    val badge: Boolean = false,
)
