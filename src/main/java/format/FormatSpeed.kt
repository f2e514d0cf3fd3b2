package format

import kotlin.math.floor

/** A speed with one decimal, or none when it is whole (e.g. 5.5 -> "5.5", 6.0 -> "6"). */
fun formatSpeed(speed: Float): String =
    if (speed - floor(speed) != 0f) "%.1f".format(speed) else "%.0f".format(speed)
