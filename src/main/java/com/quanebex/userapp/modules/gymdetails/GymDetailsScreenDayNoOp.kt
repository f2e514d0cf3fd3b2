/*
 * Do-nothing DayOfWeek callback; the received day is discarded.
 */
package com.quanebex.userapp.modules.gymdetails

import java.time.DayOfWeek

private object GymDetailsScreenDayNoOp : (DayOfWeek) -> Unit {
    override fun invoke(week: DayOfWeek) = Unit
}
