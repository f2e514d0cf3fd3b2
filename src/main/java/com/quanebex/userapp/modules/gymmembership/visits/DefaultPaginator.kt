/*
 * Loads pages one key at a time and reports each outcome through callbacks. Each call fetches the
 * page for the current key and unwraps the result. It then takes the next key from the provider
 * and passes the items to the success or empty callback. Any exception goes to the error callback.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow

class DefaultPaginator<Key, Item>(
    initialKey: Key,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val pageLoader: suspend (Key) -> ApiResult<List<Item>>,
    private val nextKeyProvider: suspend () -> Key,
    private val onSuccess: suspend (items: List<Item>, newKey: Key) -> Unit,
    private val onError: suspend (Throwable) -> Unit,
    private val onEmpty: (Key) -> Unit,
) {

    var loading = false
    private var currentKey = initialKey
    var pendingKey: Key? = null

    suspend fun loadNextItems() {
        // If a load is already running, the call returns at once and nothing is fetched.
        if (loading) return

        try {
            loading = true
            onLoadingChanged(true)
            val result = pageLoader(currentKey)
            val value = result.getOrThrow()

            // The key moves forward only after the page unwraps, so a failed load tries the same
            // key again on the next call.
            currentKey = nextKeyProvider()
            if (value.isEmpty()) {
                onEmpty(currentKey)
            } else {
                onSuccess(value, currentKey)
            }
        } catch (throwable: Exception) {
            onError(throwable)
        } finally {
            // This runs on success and on error alike, so a failure does not leave the paginator
            // stuck in the loading state.
            loading = false
            onLoadingChanged(false)

        }
    }

}
