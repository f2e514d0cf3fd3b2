/*
 * Reloads the user when the cached copy lacks a membership, then passes each non-null user from
 * userFlow to updateUserInformation until the flow completes.
 */
package com.quanebex.userapp.modules.coaching

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

private suspend fun CoachingViewModel.initUserInformation() {
    val needsReload = userService.userFlow.first()?.membership == null

    if (needsReload) {
        userService.fetchUser()
    }

    userService.userFlow.filterNotNull()
        .onEach(this::updateUserInformation)
        .collect()
}
