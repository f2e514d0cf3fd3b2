/*
 * Wraps an error type, a snackbar host and a context into a suspend function object that a caller
 * runs within a coroutine scope to show at most one message.
 */
package com.quanebex.userapp.modules.evolt

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.quanebex.userapp.R
import kotlinx.coroutines.CoroutineScope

/**
 * Effect of the Connect Evolt Account screen: shows a snackbar when the error is a network error.
 */
internal class NetworkErrorSnackbarEffect(
	private val errorType: EvoltAccountUiState.ErrorType,
	private val snackbarHostState: SnackbarHostState,
	private val context: Context
) : suspend (CoroutineScope) -> Unit {
    /**
     * The call suspends while showSnackbar waits for the snackbar to be dismissed or to time out,
     * so the caller's coroutine is held for that long.
     */
    override suspend fun invoke(it: CoroutineScope) {
	    // Any other error type shows nothing here; only a network error produces a snackbar.
	    if (errorType == EvoltAccountUiState.ErrorType.NETWORK_ERROR) {
		    // The message is looked up through the context on each run, so it follows the current
		    // locale.
		    snackbarHostState.showSnackbar(context.resources.getString(R.string.error_internet_connection))
	    }
    }
}
