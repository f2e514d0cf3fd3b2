package com.quanebex.userapp.modules.gymbusymeter

/**
 * State of the gym busyness data loading
 */
sealed interface LoadResult {
    /**
     * There is no success case here; data that is neither Loading nor Failure is treated as
     * loaded.
     */
    data object Loading : LoadResult {
        override fun toString(): String = "LOADING"
    }
    data class Failure(val throwable: Throwable) : LoadResult {
        override fun toString(): String = "Error(throwable=$throwable)"
    }
}
