package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.lazy.LazyListScope
import app.availability.CoachAvailability

internal class ClubStaffSection(
    private val isLoading: Boolean,
    private val demoStaff: List<CoachAvailability>,
    private val availableStaff: List<CoachAvailability>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The demo or available list is picked once per invocation. The count, the content
        // type and the item content all read this same list, so indices stay in range.
        val staffList = if (isLoading) demoStaff else availableStaff
        // With the key left null, items are identified by position, so reordering the list does
        // not keep per-item state with a coach.
        scope.items(
            count = staffList.size,
            key = null,
            contentType = ClubStaffIndexMapper(ClubStaffNullKey, staffList),
            itemContent = { index -> ClubStaffItemContent(staffList, isLoading)(this, index) },
        )
    }
}
