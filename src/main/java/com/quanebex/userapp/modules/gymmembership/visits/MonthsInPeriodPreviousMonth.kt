/*
 * Maps a month to the one before it, rolling January back a year.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import java.time.YearMonth

internal object MonthsInPeriodPreviousMonth : (YearMonth) -> YearMonth {
    override fun invoke(month: YearMonth): YearMonth = month.minusMonths(1)
}
