/*
 * Blocks the calling thread to fetch an access token, returning an empty string when none.
 */
package com.quanebex.userapp

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

class SdkTokenProvider(private val userApp: UserApp) : () -> String {
    override fun invoke(): String {
        return runBlocking(EmptyCoroutineContext) {
            userApp.credential.acquireAccessToken() ?: ""
        }
    }
}
