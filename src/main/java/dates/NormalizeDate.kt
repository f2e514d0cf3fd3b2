package dates

import java.time.LocalDate

/** The calendar day of [date] (a LocalDate holds no time of day, so the day itself). */
fun normalizeDate(date: LocalDate): LocalDate = LocalDate.of(date.year, date.month, date.dayOfMonth)
