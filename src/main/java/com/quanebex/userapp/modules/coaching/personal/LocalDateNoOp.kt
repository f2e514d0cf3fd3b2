package com.quanebex.userapp.modules.coaching.personal

import java.time.LocalDate

// Date callback that does nothing.
object LocalDateNoOp : Function1<LocalDate, Unit> {
    /**
     * Stands in where a date callback is required but ignored.
     */
    override fun invoke(date: LocalDate) {}
}
