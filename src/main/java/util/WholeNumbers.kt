package util

import kotlin.math.roundToInt

/** Rounds to the nearest whole number. */
fun Double.toWholeNumber(): Int = roundToInt()
