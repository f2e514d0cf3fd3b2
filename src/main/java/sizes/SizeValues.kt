/*
 * Turns an integer radius in dp into a rounded-corner shape; @JvmStatic lets Java call
 * SizeValues.of directly.
 */
package sizes

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object SizeValues {
    @JvmStatic
    fun of(radius: Int): CornerBasedShape = RoundedCornerShape(radius.dp)
}
