package visitlist

import com.quanebex.userapp.modules.gymmembership.visits.VisitsItem

/** One year of the visits list: its months, newest first. */
data class VisitsYearItem(val key: Int, val items: List<VisitsItem>)
