/*
 * Carries paging counts for a history list: the total, the page size, the current page and the
 * last page.
 */
package com.quanebex.userapp.modules.api.apiservice

data class ActivityHistoryMetaDTO(
    val total: Int,
    val pageSize: Int,
    val page: Int,
    val maxPage: Int
)
