package com.quanebex.userapp.hilt

import android.content.Context
import connectivity.ConnectivityChecker
import okhttp3.Interceptor

internal class NetworkModuleProvideInternetCheckInterceptor1(
    private val context: Context,
    private val connectivityChecker: ConnectivityChecker
): Function1<Any, Any> {
    // Fails the request early when the device has no network connection
    override operator fun invoke(argument: Any): Any {
        // The argument must be an interceptor chain; anything else throws ClassCastException before the
        // connectivity check runs.
        val chain = argument as Interceptor.Chain
        if (!connectivityChecker.isNetworkAvailable(context))
            // Thrown before proceeding, so no request is sent while offline.
            throw NetworkModule.NetworkException.NoInternetException()
        // Proceeds with the chain's own request unchanged.
        return chain.proceed(chain.request())
    }
}
