/*
 * Draws one staff row per lazy-list index as a CoachListItem with the Cancel action state and
 * square corners. ClubStaffSection passes the same list whose size it used as the item count, so
 * each index stays within staffList.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quanebex.userapp.modules.coaching.components.CoachListItem
import com.quanebex.userapp.modules.coaching.components.CoachingActionState
import app.availability.CoachAvailability

internal class ClubStaffItemContent(
    private val staffList: List<CoachAvailability>,
    private val isLoading: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = CoachListItem(
        state = CoachingActionState.Cancel.INSTANCE,
        item = staffList[index],
        isLoading = isLoading,
        shape = RoundedCornerShape(0),
    )
}
