package mathutils

import java.math.BigDecimal
import java.math.RoundingMode

// Rounds to one decimal, then down to a multiple of 0.5: 2.96 gives 3.0, 2.94 gives 2.5.
fun roundHalf(value: Double): Double =
    Math.floor(BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).toDouble() / 0.5) * 0.5
