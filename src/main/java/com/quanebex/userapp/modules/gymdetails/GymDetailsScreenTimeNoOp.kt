/*
 * Do-nothing LocalTime callback; the received time is ignored.
 */
package com.quanebex.userapp.modules.gymdetails

import java.time.LocalTime

private object GymDetailsScreenTimeNoOp : (LocalTime) -> Unit {
    override fun invoke(time: LocalTime) = Unit
}
