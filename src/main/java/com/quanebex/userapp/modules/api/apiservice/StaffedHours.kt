/*
 * Ties staffed opening and closing times on one weekday to a club profile.
 */
package com.quanebex.userapp.modules.api.apiservice

data class StaffedHours(
    val id: Int,
    val clubProfileId: Int,
    val openTime: OpenCloseTime?,
    val closeTime: OpenCloseTime?,
    val dayOfWeek: Day?
)
