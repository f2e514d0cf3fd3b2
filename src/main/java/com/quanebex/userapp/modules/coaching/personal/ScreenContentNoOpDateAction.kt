/*
 * Singleton date callback whose invoke ignores the given date and does nothing.
 */
package com.quanebex.userapp.modules.coaching.personal

import java.time.LocalDate

internal object ScreenContentNoOpDateAction : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
    }
}
