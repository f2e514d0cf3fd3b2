/*
 * Holds network error types; NetworkException extends IOException, and NoInternetException carries
 * a default message.
 */
package com.quanebex.userapp.hilt

import java.io.IOException

class NetworkModule {
    sealed class NetworkException : IOException() {
        data class NoInternetException(override val message: String = "No internet connection.") :
            NetworkException()
    }
}
