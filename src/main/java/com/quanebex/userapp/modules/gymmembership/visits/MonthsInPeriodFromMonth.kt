/*
 * Predicate true for any month equal to or later than the stored month.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import java.time.YearMonth

internal class MonthsInPeriodFromMonth(private val month: YearMonth) : (YearMonth) -> Boolean {
    override fun invoke(otherMonth: YearMonth): Boolean = otherMonth >= month
}
