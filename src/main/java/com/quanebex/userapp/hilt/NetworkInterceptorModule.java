package com.quanebex.userapp.hilt;

import android.content.Context;

import connectivity.ConnectivityChecker;

import gx.l_2;

import okhttp3.p_2;

import r00.j_2;

public final class NetworkInterceptorModule implements gu.b_2 {
    public static l_2<j_2.a_2, p_2> provideInternetCheckInterceptor(NetworkModule networkModule, Context context, ConnectivityChecker connectivityChecker) {
        networkModule.getClass();
        // The returned function keeps context and connectivityChecker; networkModule is only
        // null-checked.
        return new NetworkModule$provideInternetCheckInterceptor$1(context, connectivityChecker);
    }
}
