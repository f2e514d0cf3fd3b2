/*
 * Singleton function object that accepts a q_2 value and returns without touching it.
 */
package com.quanebex.userapp.modules.gymdetails

import v2.q_2

internal object StaffedHours : Function1<q_2, Unit> {
    override fun invoke(properties: q_2) {
    }
}
