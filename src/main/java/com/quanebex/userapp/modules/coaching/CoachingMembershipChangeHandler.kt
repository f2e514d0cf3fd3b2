/*
 * Ignores the emitted user, even null, then logs and calls refreshData(true), so every emission
 * triggers a refresh, not only membership changes.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.shared.data.UserService
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

/**
 * Refreshes the coaching data whenever the user's membership changes.
 */
internal class CoachingMembershipChangeHandler(private val model: CoachingViewModel) :
    FlowCollector<UserService.User?> {
    override suspend fun emit(value: UserService.User?) {
        AppLogger.info("COACHING VIEWMODEL: changed user membership type")
        model.refreshData(true)
    }
}
