/*
 * Holds one page of activity history events together with the paging data for that page.
 */
package com.quanebex.userapp.modules.api.apiservice

data class ActivityHistoryDTO(
    val data: List<ActivityHistoryEventDTO>,
    val meta: ActivityHistoryMetaDTO
)
