package com.quanebex.userapp.modules.plantab

import kotlinx.coroutines.delay

// Waits a second before running the deep link block.
internal suspend fun runDeepLinkBlock(block: suspend () -> Unit) {
    delay(1000)
    // The block starts only after the one-second delay has finished.
    block()
}
