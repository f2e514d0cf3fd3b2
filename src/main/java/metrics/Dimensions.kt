/*
 * Converts dp to whole pixels: 10 dp at density 2.75 gives 27.5, rounded to 28.
 */
package metrics

import android.view.View
import kotlin.math.roundToInt

fun View.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
