/*
 * Holds callers back until the membership action status call succeeds, retrying with exponential
 * back-off and caching the answer. waitTillReady is the entry point: under a mutex it returns true
 * at once when membershipRequired is false, otherwise it reuses cachedMembership or runs
 * fetchStatus and stores the result, so concurrent callers queue behind a single fetch.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.UserClient
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger
import kotlin.math.pow
import kotlin.time.Duration.Companion.seconds

class UserActionMonitor(
    private val clientProvider: ApiProvider
) {

    var membershipRequired = false

    var cachedMembership: Boolean? = null
    private val mutex = Mutex()

    private suspend fun waitBeforeRetry(retryAmount: Int) {
        // The delay is 3 to the power of the attempt number, in seconds: 3s, 9s, 27s, and 81s
        // after the fourth failure before the loop gives up.
        val exponentialBackOff = 3.0.pow(retryAmount).seconds
        AppLogger.info("Membership is not ready yet, waiting $exponentialBackOff")
        delay(exponentialBackOff)
    }

    suspend fun fetchStatus(actionType: UserClient.ActionType): Boolean {
        // try the membership status call up to 4 times, backing off after each failed attempt
        for (i in 0 until 4) {
            AppLogger.debug("Checking that membership has been setup")
            try {
                val statusCall = clientProvider.userClient().getUserActionStatus(actionType.value)
                if (statusCall is ApiResult.Success<*>) {
                    AppLogger.info("Membership is setup")
                    return true
                } else {
                    waitBeforeRetry(i + 1)
                }
            } catch (e: Exception) {
                waitBeforeRetry(i + 1)
            }
        }
        AppLogger.warn("Membership still not setup, giving up")
        return false
    }

    suspend fun waitTillReady(): Boolean {
        mutex.withLock {
            if (!membershipRequired) return true
            // A false result is cached too, so later callers get false without a new fetch until
            // something sets cachedMembership back to null.
            return cachedMembership ?: fetchStatus(UserClient.ActionType.MEMBERSHIP_LINK).also {
                cachedMembership = it
            }
        }
    }

}
