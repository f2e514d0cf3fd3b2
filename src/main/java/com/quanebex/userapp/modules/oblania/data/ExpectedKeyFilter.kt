/*
 * A predicate over player holders that returns true for any holder whose key is null or differs
 * from expectedKey.
 */
package com.quanebex.userapp.modules.oblania.data

import ai.workout.data.ExoPlayerHolder

internal class ExpectedKeyFilter(private val expectedKey: String) : (ExoPlayerHolder) -> Boolean {
    override fun invoke(holder: ExoPlayerHolder): Boolean {
        val holderKey = holder.key
        return holderKey == null || holderKey !=expectedKey
    }
}
