package com.quanebex.userapp.hilt;

import apiclient.RequestHandler;
import apiclient.ResponseHandler;

import com.quanebex.userapp.modules.api.ApiM;
import com.quanebex.userapp.modules.api.RetrofitApi;
import com.quanebex.userapp.shared.data.Environment;

import app.club.ApiEnvironmentProvider;

import kotlin.coroutines.EmptyCoroutineContext;

import r00.k_2;

import storage.TokenStorage;

public final class NetworkApiModule implements gu.b_2 {
    public static ApiM provideApiM(NetworkModule networkModule, ApiEnvironmentProvider environmentProvider, k_2 httpClient, RequestHandler requestHandler, TokenStorage tokenStorage, ResponseHandler responseHandler) {
        try {
            // getClass() is only a null check on networkModule.
            networkModule.getClass();
            // Blocks the calling thread until the environment is read.
            Environment environment = kotlinx.coroutines.a_2.d(EmptyCoroutineContext.INSTANCE, new NetworkModule$provideApiM$currentEnvironment$1(environmentProvider, null));
            // The base URL is fixed to the environment current at creation; switching environment
            // later needs a new ApiM.
            return new ApiM(new RetrofitApi.ApiConfig(httpClient, environment.getApimUrl()), requestHandler, tokenStorage, responseHandler);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
