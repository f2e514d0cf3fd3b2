/*
 * File-private helper calling getInventory with a null search text.
 */
package com.quanebex.userapp.modules.coaching

private suspend fun CoachingViewModel.fetchInventories() = getInventory(null)
