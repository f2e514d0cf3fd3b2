/*
 * Picks the largest fitting unit from a fixed table and joins the whole count with its localized
 * singular or plural name.
 */
package com.norvorio.community.author

import androidx.compose.runtime.Composable
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString

/**
 * How long ago a post was made (postedDate in epoch seconds): "<amount> <unit>" in the largest
 * whole unit, for example "3 days", or the "just now" text under a minute or without a date.
 */
@Composable
fun formatTimeAgo(postedDate: Long?): String {
    // A null date gives 0, and a future date gives a negative count; both fall below every unit,
    // so the just-now text is shown.
    val seconds = postedDate?.let { System.currentTimeMillis() / 1000 - it } ?: 0L
    // Ordered largest first, so firstOrNull picks the largest fitting unit; a month counts as 30
    // days.
    val units = listOf(
        Triple(365L * 86400, LocalizationKey.TimeUnitYear, LocalizationKey.TimeUnitYearPlural),
        Triple(30L * 86400, LocalizationKey.TimeUnitMonth, LocalizationKey.TimeUnitMonthPlural),
        Triple(7L * 86400, LocalizationKey.TimeUnitWeek, LocalizationKey.TimeUnitWeekPlural),
        Triple(86400L, LocalizationKey.TimeUnitDay, LocalizationKey.TimeUnitDayPlural),
        Triple(3600L, LocalizationKey.TimeUnitHour, LocalizationKey.TimeUnitHourPlural),
        Triple(60L, LocalizationKey.TimeUnitMinute, LocalizationKey.TimeUnitMinutePlural),
    )
    val (size, one, many) = units.firstOrNull { seconds >= it.first }
        ?: return sdkString(LocalSdkStrings, LocalizationKey.JustNow)
    // Integer division: 200000 s gives 2 days with the rest dropped, and exactly 86400 gives 1 and
    // the singular key.
    val amount = seconds / size
    return "$amount ${sdkString(LocalSdkStrings, if (amount == 1L) one else many)}"
}
