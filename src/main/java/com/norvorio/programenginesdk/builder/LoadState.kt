/*
 * Defines the two load states, initial and error, that the workout customizer publishes.
 */
package com.norvorio.programenginesdk.builder

sealed class LoadState {

    data class Error(val exception: Throwable) : LoadState()

    data object Init : LoadState()

}
