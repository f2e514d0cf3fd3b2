/*
 * Supplies the internet-check interceptor as a Kotlin function from an OkHttp chain to a response,
 * backed by NetworkModuleProvideInternetCheckInterceptor1 built from the context and connectivity
 * checker.
 */
package com.quanebex.userapp.hilt;

import android.content.Context;

import connectivity.ConnectivityChecker;

import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class NetworkInterceptorModule {
    public static Function1<Interceptor.Chain, Response> provideInternetCheckInterceptor(NetworkModule networkModule, Context context, ConnectivityChecker connectivityChecker) {
        // Dereferences networkModule so that a null module fails here.
        networkModule.getClass();
        return (Function1) new NetworkModuleProvideInternetCheckInterceptor1(context, connectivityChecker);
    }
}
