package com.quanebex.userapp

import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Supplies the current token to the Workout Player SDK, bridging the
 * suspending [UserApp.credential].fetchToken() call into the SDK's blocking contract.
 */
class OblaNiaTokenProvider(private val app: UserApp) : () -> String {
    /**
     * The SDK asks for the token through a plain blocking function, so runBlocking waits here
     * until the suspending fetch finishes. The calling thread is held for that whole time, and any
     * exception from fetchToken reaches the SDK's caller.
     */
    override fun invoke(): String = runBlocking(EmptyCoroutineContext) {
        app.credential.fetchToken()
    }
}
