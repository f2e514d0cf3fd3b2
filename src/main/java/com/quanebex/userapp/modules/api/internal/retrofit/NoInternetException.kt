package com.quanebex.userapp.modules.api.internal.retrofit

/**
 * Exception, when there is no active internet connection.
 */
class NoInternetException(
    message: String?,
    cause: Throwable?,
) : Exception(message, cause)
