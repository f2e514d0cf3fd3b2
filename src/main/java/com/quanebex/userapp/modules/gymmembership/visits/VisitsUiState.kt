/*
 * Holds the visits screen state and turns a flat list of visit DTOs into per-year groups of month
 * items that cover the last loaded interval. prepareItems sorts the visits and indexes them by
 * year and YearMonth. It then walks months backwards from the interval end and attaches each
 * month's visits, or an empty list. Interval millis are read in the system zone, while month
 * bounds use the state's offset.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import android.icu.util.DateInterval
import com.quanebex.userapp.modules.api.apiservice.VisitsDTO
import java.time.Instant
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import visitlist.VisitsYearItem

data class VisitsUiState(
    val isLoading: Boolean = false,
    val isLastPage: Boolean = false,
    val currentPage: Int = 1,
    val membershipStartDate: OffsetDateTime? = null,
    val lastLoadingInterval: DateInterval? = null,
    val type: VisitsTab = VisitsTab.BriroZo,
    val items: List<VisitsYearItem> = emptyList(),
    val offset: ZoneOffset = ZoneOffset.UTC
) {

    /**
     * Result example: an interval from Nov 2023 to Mar 2024 gives Mar, Feb and Jan under 2024,
     * then Dec and Nov under 2023. Every month appears, even with no visits.
     */
    fun prepareItems(list: List<VisitsDTO>): List<VisitsYearItem> {
        // Newest-first order keeps each month's visit list newest first, and it makes lastOrNull
        // the oldest visit, which the month floor below depends on.
        val flatItems = list.sortedByDescending { it.timestamp }
        // Builds a year-to-(YearMonth-to-items) index. Every item's isTanning flag comes from the
        // current tab type.
        val itemsMappedByYearAndMonth = flatItems.groupBy { it.timestamp.year }.mapValues {
            val yearItems = it.value
            yearItems.groupBy { visit -> YearMonth.from(visit.timestamp.toLocalDate()) }
                .mapValues { monthItems ->
                    monthItems.value.map { visit ->
                        VisitItem(
                            visit.timestamp,
                            visit.homeClubDisplayName,
                            isTanning = type == VisitsTab.Tanning
                        )
                    }
                }
        }

        // A fromDate of zero is treated as unset; with no start the month walk below stops at the
        // oldest visit's month, or at end when there are no visits.
        val start = lastLoadingInterval?.takeIf { it.fromDate != 0L }?.fromDate?.let {
            YearMonth.from(
                Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate()
            )
        }


        // A null or zero toDate leaves end null. The month sequence then starts from null and is
        // empty, so no items are returned even when visits exist.
        val end = lastLoadingInterval?.takeIf { it.toDate != 0L }?.toDate?.let {
            YearMonth.from(
                Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate()
            )
        }

        // Walk back month by month from the end of the interval down to its start
        val floor = start ?: flatItems.lastOrNull()?.let { YearMonth.from(it.timestamp.toLocalDate()) }
        // The sequence is inclusive of both ends: with end 2024-03 and floor 2024-01 it yields
        // 2024-03, 2024-02 and 2024-01, then stops at 2023-12.
        val yearMonths = generateSequence(end) { it.minusMonths(1) }
            .takeWhile { it >= (floor ?: end ?: it) }
            .toList()

        // groupBy keeps first-seen order, so years come out descending, and months inside each
        // year stay descending.
        return yearMonths.groupBy { it.year }.map { d ->
            VisitsYearItem(
                d.key,
                d.value.map { ym ->
                    VisitsItem(
                        ym.month.name.lowercase().replaceFirstChar { c -> c.uppercase() },
                        ym.atDay(1).atTime(LocalTime.MIDNIGHT)
                            .atOffset(offset),
                        ym.atEndOfMonth().atTime(LocalTime.MAX)
                            .atOffset(offset),
                        itemsMappedByYearAndMonth[d.key]
                            ?.get(ym)
                            ?: emptyList()
                    )
                }
            )
        }
    }
}
